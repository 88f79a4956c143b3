package com.zenlanor.cma.clauncher.menu;

import android.view.View;

/**
 * The phone-settings row: opens the system settings.
 */
final class SettingsPrimaryClickListener implements View.OnClickListener {
	final SettingsShortcutMenu menu;

	SettingsPrimaryClickListener(SettingsShortcutMenu menu) {
		this.menu = menu;
	} // end of constructor

	@Override
	public final void onClick(View paramView) {
		SettingsShortcutMenu.openSystemSettings(menu);
	}
}
