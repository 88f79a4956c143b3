/*
 * Hides the launcher's overlays, passing true and false.
 */
package com.zenlanor.cma.clauncher;

final class HotseatHideRunnable implements Runnable {
	final Hotseat hotseat;

	HotseatHideRunnable(final Hotseat hotseat) {
		this.hotseat = hotseat;
	}

	public final void run() {
		hotseat.launcher.hideOverlays(true, false);
	}
}
