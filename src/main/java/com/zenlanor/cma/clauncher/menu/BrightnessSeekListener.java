/*
 * Links the control-center brightness bar to the display: each progress value first changes this
 * window's brightness, then writes it to the system brightness setting.
 */
package com.zenlanor.cma.clauncher.menu;

import android.util.Log;

final class BrightnessSeekListener implements ProgressChangeListener {
	final ControlCenterMenu menu;

	BrightnessSeekListener(ControlCenterMenu menu) {
		this.menu = menu;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.zenlanor.cma.clauncher.menu.ProgressChangeListener#onProgressChanged(int
	 * )
	 */
	@Override
	public final void onProgressChanged(int progress) {
		Log.d("CustomMenu", "onProgressChanged: -->>> " + progress);
		menu.applyBrightness(progress);
		ControlCenterMenu.setScreenBrightness(menu.contentResolver, progress);
	}
}
