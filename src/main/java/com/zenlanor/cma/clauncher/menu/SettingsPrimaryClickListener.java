package com.zenlanor.cma.clauncher.menu;

import android.view.View;

/**
 * Tapping this view repopulates the switches of the settings menu.
 */
final class SettingsPrimaryClickListener implements View.OnClickListener {
	final SettingsShortcutMenu menu;

	SettingsPrimaryClickListener(SettingsShortcutMenu menu) {
		this.menu = menu;
	} // end of constructor

	@Override
	public final void onClick(View paramView) {
		SettingsShortcutMenu.populateSwitches(menu);
	}
}
