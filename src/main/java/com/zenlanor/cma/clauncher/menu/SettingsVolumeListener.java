/*
 * Sets the music stream to the bar's progress, then makes an ADJUST_SAME call that keeps the level
 * but shows the system volume UI and plays the feedback sound. This also runs for changes made in
 * code.
 */
package com.zenlanor.cma.clauncher.menu;

import android.media.AudioManager;
import android.widget.SeekBar;

final class SettingsVolumeListener implements SeekBar.OnSeekBarChangeListener {

	final SettingsShortcutMenu menu;

	 SettingsVolumeListener(SettingsShortcutMenu menu) {
		this.menu =  menu;
	} // end of constructor

	@Override
	public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        menu.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);
        menu.audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_SAME, AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
	}

	@Override
	public final void onStartTrackingTouch(SeekBar paramSeekBar) {
	}

	@Override
	public final void onStopTrackingTouch(SeekBar paramSeekBar) {
	}
}
