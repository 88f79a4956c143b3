/*
 * Delayed task posted by DropBarDelayListener; it queries the delete target's visibility and
 * changes no state.
 */
package com.zenlanor.cma.clauncher;

final class DropBarVisibilityCheck implements Runnable {
	final DropBarDelayListener owner;
	DropBarVisibilityCheck(DropBarDelayListener paramAnonymousAnimatorListener) {
		this.owner = paramAnonymousAnimatorListener;
	}

	public final void run() {
		this.owner.bar.deleteDropTarget.getVisibility();
	}
}
