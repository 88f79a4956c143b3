/*
 * Handles clicks on the tab views of a PagerSlidingTabStrip by reading the clicked tab's position
 * from the view's tag and looking up the strip's tab-select listener.
 */
package com.zenlanor.cma.clauncher.view;

import android.view.View;

final class TabClickListener implements View.OnClickListener {
    final PagerSlidingTabStrip tabStrip;

    private TabClickListener(PagerSlidingTabStrip pagerSlidingTabStrip) {
        this.tabStrip = pagerSlidingTabStrip;
    }

    TabClickListener(PagerSlidingTabStrip pagerSlidingTabStrip, byte b) {
        this(pagerSlidingTabStrip);
    }

    @Override
    public final void onClick(final View v) {
        // The tag must hold an Integer. A null tag throws on unboxing, and a tag of another type
        // throws ClassCastException.
        int position = (Integer) v.getTag();
        if (this.tabStrip.tabSelectListener != null) {
            TabSelectListener listener = this.tabStrip.tabSelectListener;
        }
    }
}
