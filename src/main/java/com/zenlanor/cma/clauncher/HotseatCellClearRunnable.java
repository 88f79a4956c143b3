/*
 * Restarts child animations on the current workspace page, with -1, -1, and on the hotseat at the
 * dragged view's cell.
 */
package com.zenlanor.cma.clauncher;

import android.view.View;

final class HotseatCellClearRunnable implements Runnable {
	final Hotseat hotseat;
	final View view;

	HotseatCellClearRunnable(final Hotseat hotseat, final View view) {
		this.hotseat = hotseat;
		this.view = view;
	}

	public final void run() {
		final CellLayout layout = hotseat.launcher.getWorkspace()
				.getCurrentLayout();
		// A null view or a view with no tag does nothing.
		if (view != null) {
			final ItemInfo2 tag = (ItemInfo2) view.getTag();
			if (tag != null) {
				Hotseat.startChildAnimations(layout, -1, -1);
				Hotseat.startChildAnimations(hotseat.hotseatLayout, tag.cellX, tag.cellY);
			}
		}
	}
}
