/*
 * Rebuilds the paged apps view after its contents change: recounts, syncs pages, reloads the
 * current page's data, then updates the indicator.
 */
package com.zenlanor.cma.clauncher;

final class RefreshPagesTask implements Runnable{
	final AppsCustomizePagedView pagedView;

	RefreshPagesTask(AppsCustomizePagedView pagedView) {
		this.pagedView = pagedView;
	}

	@Override
	public final void run() {
		// Counts come first, so mPageCount is current when the indicator reads it at the end.
		this.pagedView.updateCounts();
		this.pagedView.syncPages();
		this.pagedView.invalidatePageData(this.pagedView.mCurrentPage);
		this.pagedView.mPageIndicator.setPageCountAndCurrent(
				this.pagedView.mPageCount,
				this.pagedView.mCurrentPage);
	}
}
