/*
 * Passes the list's scroll state on to SwipeTouchListener, but only when a finger-driven scroll
 * starts; there onListScrolled may close the open rows.
 */
package com.zenlanor.cma.keyguard.fortysevendeg.swipelistview;

import android.widget.AbsListView;

/**
 * Closes open rows once the list starts scrolling.
 */
final class SwipeScrollListener implements AbsListView.OnScrollListener {
    final SwipeTouchListener touchListener;

    SwipeScrollListener(SwipeTouchListener touchListener) {
        this.touchListener = touchListener;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Fling and idle states are ignored, so the touch-scroll state starting a drag is what
        // closes rows.
        if (scrollState == SCROLL_STATE_TOUCH_SCROLL) {
            touchListener.onListScrolled();
        }
    }

    /**
     * Per-frame scroll positions are not needed.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
