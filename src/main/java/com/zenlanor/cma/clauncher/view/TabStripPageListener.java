/*
 * Keeps a PagerSlidingTabStrip in step with its ViewPager. On each scroll it stores the position
 * and offset in the strip, scrolls the strip to the matching tab and redraws it. When scrolling
 * goes idle, it snaps to the pager's current item. Callbacks are passed on to the strip's delegate
 * page listener when one is set. A scroll whose position is past the last tab is not forwarded.
 */
package com.zenlanor.cma.clauncher.view;

import android.support.v4.view.ViewPager;

final class TabStripPageListener implements ViewPager.OnPageChangeListener {
    final PagerSlidingTabStrip tabStrip;

    /* synthetic */ TabStripPageListener(PagerSlidingTabStrip s, byte b) {
        this(s);
    }

    private TabStripPageListener(PagerSlidingTabStrip s) {
        this.tabStrip = s;
    }

    @Override
    public final void onPageScrolled(final int position, final float positionOffset, final int positionOffsetPixels) {
        this.tabStrip.currentPosition = position;
        this.tabStrip.currentPositionOffset = positionOffset;
        // getChildAt returns null past the last tab, so a position out of range is neither
        // scrolled, redrawn nor forwarded.
        if (position < this.tabStrip.tabsContainer.getChildCount()) {
            // The offset is turned into pixels of the current tab's width. For example, offset 0.5
            // over a 200-pixel tab passes 100.
            PagerSlidingTabStrip.scrollToChild(this.tabStrip, position, (int) (positionOffset * this.tabStrip.tabsContainer.getChildAt(position)
                    .getWidth()));
            // Redraws the strip, because its drawing depends on the position and offset just
            // stored.
            this.tabStrip.invalidate();
            if (this.tabStrip.delegatePageListener != null) {
                this.tabStrip.delegatePageListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        }
    }

    @Override
    public final void onPageScrollStateChanged(final int state) {
        switch (state) {
            case ViewPager.SCROLL_STATE_DRAGGING:
                break;
            case ViewPager.SCROLL_STATE_IDLE:
                // With an offset of 0, the strip lands exactly on the pager's selected tab once
                // scrolling stops.
                PagerSlidingTabStrip.scrollToChild(this.tabStrip, this.tabStrip.pager.getCurrentItem(), 0);
                break;
        }
        if (this.tabStrip.delegatePageListener != null) {
            this.tabStrip.delegatePageListener.onPageScrollStateChanged(state);
        }
    }

    @Override
    public final void onPageSelected(final int position) {
        if (this.tabStrip.delegatePageListener != null) {
            this.tabStrip.delegatePageListener.onPageSelected(position);
        }
    }
}
