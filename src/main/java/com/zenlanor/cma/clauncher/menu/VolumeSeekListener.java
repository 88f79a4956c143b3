/*
 * Applies the control center's volume bar to the music stream, then adjusts by zero to show the
 * system volume UI and play the feedback sound.
 */
package com.zenlanor.cma.clauncher.menu;

import android.media.AudioManager;

final class VolumeSeekListener implements ProgressChangeListener {

	final ControlCenterMenu menu;

	 VolumeSeekListener(ControlCenterMenu menu) {
		this.menu = menu;
	} // end of constructor

	@Override
	public final void onProgressChanged(int i) {
		menu.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, i, 0);
		menu.audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC,
                AudioManager.ADJUST_SAME,
                AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
	}

}
