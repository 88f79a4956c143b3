package com.zenlanor.cma.clauncher.menu;

import android.view.View;

/**
 * The launcher-settings row: opens the desktop settings.
 */
final class SettingsSecondaryClickListener implements  View.OnClickListener {

	final SettingsShortcutMenu menu;

	 SettingsSecondaryClickListener(SettingsShortcutMenu menu) {
		this.menu = menu;
	} // end of constructor

	@Override
	public final void onClick(View paramView) {
		SettingsShortcutMenu.openDesktopSettings(menu);
	}
}
