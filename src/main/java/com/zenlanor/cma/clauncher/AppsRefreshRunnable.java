/*
 * Runnable that applies the apps view's pending changes.
 */
package com.zenlanor.cma.clauncher;

final class AppsRefreshRunnable implements Runnable {
	final Folder folder;
	final boolean animate;
	final AppsCustomizePagedView view;

	AppsRefreshRunnable(Folder folder, boolean paramBoolean,
			AppsCustomizePagedView v) {
		this.folder = folder;
		this.animate = paramBoolean;
		this.view = v;
	}

	public final void run() {
		// When animate is true, commitPendingChanges runs first; otherwise only
		// applyPendingChanges runs.
		if (animate)
			this.view.commitPendingChanges();
		this.view.applyPendingChanges();
	}

}
