/*
 * Self-reposting scroll step: each run scrolls the view by scrollStep, up for direction 0 and down
 * otherwise, then posts the view's scrollRunnable again after 10 ms.
 */
package com.zenlanor.cma.clauncher;

/**
 * 自动滚动DragScrollView的Runnable
 * 
 */
final class ScrollRunnable implements Runnable {

	private int direction;
	final DragScrollView view;

	ScrollRunnable(DragScrollView dragScrollView) {
		this.view = dragScrollView;
	}

	public final void run() {
		if (this.direction == 0) {
			// Upward scrolling stops at -topLimit, and downward stops once the visible bottom
			// reaches the child height; returning early skips the repost and ends the loop.
			if (this.view.mScrollY <= -this.view.topLimit) {
				return;
			}
			this.view.scrollBy(0, -this.view.scrollStep);
		} else {
			if (this.view.mScrollY + this.view.getHeight() >= this.view.getChildHeight()) {
				return;
			}
			this.view.scrollBy(0, this.view.scrollStep);
		}
		this.view.handler.postDelayed(this.view.scrollRunnable, 10L);
	}

	final void setDirection(int direction) {
		this.direction = direction;
	}
}
