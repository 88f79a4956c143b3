/*
 * Turns grid scrolling into a progress fraction for the select-app layout and passes it to
 * SelectAppLayout.setScrollProgress, measured from the first child after the header slots.
 */
package com.zenlanor.cma.clauncher;

import android.view.View;
import android.widget.AbsListView;

final class ScrollProgressListener implements
        AbsListView.OnScrollListener {
    final SelectAppLayout layout;

    ScrollProgressListener(SelectAppLayout seletAppLayout) {
        super();
        layout = seletAppLayout;
    }

    public final void onScrollStateChanged(AbsListView absListView, int i) {
    }

    public final void onScroll(AbsListView absListView, int i, int j, int k) {
        int l = layout.gridView.getChildCount();
        int i1 = layout.listHeight;
        int j1 = layout.headerCount;
        if (l > j1) {
            View view = layout.gridView.getChildAt(j1);
            if (view != null) {
                // For example, with listHeight 300, first visible position 0 and that child's top
                // at 240, the result is (300 + 0 - 240) / 300 = 0.2. The value rises as the child
                // moves up.
                float f = (float)(
                        (i1 + (i / j1) * view.getMeasuredHeight()) - view.getTop())/layout.listHeight;
                SelectAppLayout.setScrollProgress(layout,f);
            }
        }
    }
}
