/*
 * Keeps the settings menu's bars in step with system broadcasts. A volume-change action resyncs
 * the volume bar, and any other action is treated as a brightness change.
 */
package com.zenlanor.cma.clauncher.menu;

import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.widget.SeekBar;

import com.zenlanor.cma.LauncherUtils;

final class SystemStateReceiver extends BroadcastReceiver {
	final SettingsShortcutMenu menu;

	private SystemStateReceiver(SettingsShortcutMenu menu) {
		this.menu = menu;
	}

	@Override
	public final void onReceive(Context paramContext, Intent paramIntent) {
		String str = paramIntent.getAction();
		if (str.equals("android.media.VOLUME_CHANGED_ACTION")) {
			menu.syncVolumeProgress();
		} else {
			SeekBar localSeekBar = menu.brightnessSeekBar;
			int mode = LauncherUtils.getBrightnessMode(menu);
			// Mode 0 copies the stored brightness (255 if unset) to the bar, mode 1 puts it at
			// 127, and any other mode leaves it unchanged.
			if (mode == 0) {
				ContentResolver localContentResolver = menu.getContentResolver();
				int level = Settings.System.getInt(localContentResolver,
						"screen_brightness", 255);
				localSeekBar.setProgress(level);
			} else if (mode == 1) {
				localSeekBar.setProgress(127);
			}
		}
	}

	// synthetic
	SystemStateReceiver(SettingsShortcutMenu menu, byte b) {
		// Package-visible constructor that delegates to the private one; the byte argument is not
		// read.
		this(menu);
	} // end of constructor
}
