/*
 * Restarts child animations on the workspace page and at the view's hotseat cell. Unlike
 * HotseatCellClearRunnable, it needs a non-null view.
 */
package com.zenlanor.cma.clauncher;

import android.view.View;

final class HotseatTagClearRunnable implements Runnable {
	final Hotseat hotseat;
	final View view;

	HotseatTagClearRunnable(final Hotseat hotseat, final View view) {
		this.hotseat = hotseat;
		this.view = view;
	}

	public final void run() {
		CellLayout layout = hotseat.launcher.getWorkspace()
				.getCurrentLayout();
		// A null view throws here; a null tag skips both calls.
		ItemInfo2 tag = (ItemInfo2) view.getTag();
		if (tag != null) {
			Hotseat.startChildAnimations(layout, -1, -1);
			Hotseat.startChildAnimations(hotseat.hotseatLayout, tag.cellX, tag.cellY);
		}
	}
}
