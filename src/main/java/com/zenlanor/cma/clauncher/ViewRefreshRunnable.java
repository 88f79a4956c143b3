/*
 * Drops the layout's cached bitmaps before requesting layout and redraw, so the next pass cannot
 * reuse old bitmaps.
 */
package com.zenlanor.cma.clauncher;

final class ViewRefreshRunnable implements Runnable {
	final ViewBitmapCacheLayout layout;

	ViewRefreshRunnable(final ViewBitmapCacheLayout layout) {
		this.layout = layout;
	}

	public final void run() {
		layout.clearBitmaps();
		layout.requestLayout();
		layout.invalidate();
	}
}
