/*
 * Hides the loading indicator and removes dialog 6 through the paged view's Launcher.
 */
package com.zenlanor.cma.clauncher;

final class DismissDialogTask implements Runnable {
	final AppsCustomizePagedView pagedView;

	DismissDialogTask(AppsCustomizePagedView pagedView) {
		this.pagedView = pagedView;
	}

	@Override
	public final void run() {
		this.pagedView.mLauncher.hideLoading();
		this.pagedView.mLauncher.removeDialog(6);
	}
}
