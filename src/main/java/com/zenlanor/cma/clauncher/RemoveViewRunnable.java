/*
 * Runnable that detaches a DragView from the drag layer it holds.
 */
package com.zenlanor.cma.clauncher;

final class RemoveViewRunnable implements Runnable {
	final DragView view;

	RemoveViewRunnable(DragView view) {
		this.view = view;
	}

	public final void run() {
		view.dragLayer.removeView(this.view);
	}
}
