/*
 * Resets the page indicator's dot mode and sets its page count and current page from the paged
 * view; does nothing when no indicator is attached.
 */
package com.zenlanor.cma.clauncher;

final class UpdatePageIndicatorTask implements Runnable {
	final AppsCustomizePagedView pagedView;

	UpdatePageIndicatorTask(AppsCustomizePagedView pagedView) {
		this.pagedView = pagedView;
	}

	@Override
	public final void run() {
		if (this.pagedView.mPageIndicator != null) {
			this.pagedView.mPageIndicator.resetDotMode();
			this.pagedView.mPageIndicator.setPageCountAndCurrent(
					this.pagedView.getPageCount(),
					this.pagedView.getCurrentPage());
		}
	}
}
