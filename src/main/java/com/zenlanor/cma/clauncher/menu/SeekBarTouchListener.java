/*
 * Lets a horizontal drag set a seek bar's progress in proportion to the screen width. Down is
 * consumed without a change, move sets the progress, and up or any other action is left unhandled.
 */
package com.zenlanor.cma.clauncher.menu;

import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;

import com.zenlanor.cma.LauncherUtils;

final class SeekBarTouchListener implements View.OnTouchListener {
	final SettingsShortcutMenu menu;

	public SeekBarTouchListener(SettingsShortcutMenu menu, SeekBar seekBar) {
		this.menu = menu;
		this.seekBar = seekBar;
	}
	private SeekBar seekBar;

	@Override
	public final boolean onTouch(View paramView, MotionEvent paramMotionEvent) {
		int i = LauncherUtils.getScreenWidth(this.menu);
		// Progress per pixel: max 255 on a 1080-px-wide screen gives about 0.236, so X 540 sets
		// progress 127.
		float f1 = (float) this.seekBar.getMax() / i;
		switch (paramMotionEvent.getAction()) {
		case 1:
		default:
			return false;
		case 2:
			float f4 = 0.0F + paramMotionEvent.getX();
			float f5 = f4 - 0.0F;
			float f6 = Math.abs(f5);
			float f7 = f1 * f6;
			int i2 = (int) f7;
			this.seekBar.setProgress(i2);
			return true;
		case 0:
			this.seekBar.getProgress();
			this.seekBar.getMax();
			return true;
		}
	}
}
