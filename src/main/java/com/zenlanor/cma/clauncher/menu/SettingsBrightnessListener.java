/*
 * Applies the settings menu's brightness bar. Each change sets this window's brightness when the
 * value is above 1, and saves the level to the system setting.
 */
package com.zenlanor.cma.clauncher.menu;

import android.view.WindowManager;
import android.widget.SeekBar;

import com.zenlanor.cma.LauncherUtils;

final class SettingsBrightnessListener implements SeekBar.OnSeekBarChangeListener {

	final SettingsShortcutMenu menu;

	 SettingsBrightnessListener(SettingsShortcutMenu menu) {
		this.menu = menu;
	} // end of constructor

	@Override
	public final void onProgressChanged(SeekBar paramSeekBar, int progress, boolean fromUser) {
		WindowManager.LayoutParams localLayoutParams = menu.getWindow().getAttributes();
		if (progress > 1) {
			localLayoutParams.screenBrightness = (progress / 255.0F);
			menu.getWindow().setAttributes(localLayoutParams);
		}
		SettingsShortcutMenu.saveScreenBrightness(menu.contentResolver, progress);
		// Only user drags switch to manual mode and broadcast. A setProgress call, such as the one
		// in SystemStateReceiver, reports fromUser false, so it does not send the broadcast again.
		if (fromUser) {
			LauncherUtils.setManualBrightnessMode(menu);
			menu.broadcastBrightnessChange();
		}
	}

	@Override
	public final void onStartTrackingTouch(SeekBar paramSeekBar) {
	}

	@Override
	public final void onStopTrackingTouch(SeekBar paramSeekBar) {
	}
}
