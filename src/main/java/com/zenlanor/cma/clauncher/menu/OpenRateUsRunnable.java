/*
 * Opens the rate-us screen through the launcher's safe start method; onMenuOpened posts it with a
 * one-second delay.
 */
package com.zenlanor.cma.clauncher.menu;

import android.content.Intent;

import com.zenlanor.cma.RateUsActivity;

final class OpenRateUsRunnable  implements Runnable {

	final ControlCenterMenu menu;

	 OpenRateUsRunnable(ControlCenterMenu menu) {
		this.menu = menu;
	} // end of constructor

	@Override
	public final void run() {
		Intent localIntent = new Intent(menu.launcher,RateUsActivity.class);
		menu.launcher.startActivitySafely(localIntent, null);
	}
}
