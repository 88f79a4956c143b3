/*
 * On every list scroll, looks up the section names of the first and last visible rows and passes
 * them to the index bar, so the bar highlights the range of sections on screen.
 */
package com.zenlanor.cma.clauncher.allapplist;

import android.widget.AbsListView;

final class ListScrollListener implements AbsListView.OnScrollListener {
    final AppListLayout layout;

    ListScrollListener(AppListLayout layout) {
        this.layout = layout;
    }

    public final void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        String start = layout.adapter.getSectionName(firstVisibleItem);
        String end = layout.adapter.getSectionName(firstVisibleItem + visibleItemCount - 1);
        layout.indexScrollBar.setSelectedRange(start, end);
    }
}
