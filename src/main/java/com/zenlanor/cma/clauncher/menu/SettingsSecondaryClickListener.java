package com.zenlanor.cma.clauncher.menu;

import android.view.View;

/**
 * Tapping this view hands off to broadcastBrightnessChange on the menu.
 */
final class SettingsSecondaryClickListener implements  View.OnClickListener {

	final SettingsShortcutMenu menu;

	 SettingsSecondaryClickListener(SettingsShortcutMenu menu) {
		this.menu = menu;
	} // end of constructor

	@Override
	public final void onClick(View paramView) {
		SettingsShortcutMenu.broadcastBrightnessChange(menu);
	}
}
