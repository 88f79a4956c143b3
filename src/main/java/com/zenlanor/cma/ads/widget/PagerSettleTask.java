/*
 * Runnable that finishes the pager's current scroll and then repopulates its pages, in that order.
 */
package com.zenlanor.cma.ads.widget;

final class PagerSettleTask implements Runnable {
    final OrientedViewPager pager;

    PagerSettleTask(OrientedViewPager pager1) {
        this.pager = pager1;
    }

    @Override
    public final void run() {
        this.pager.completeScroll();
        this.pager.populate();
    }
}
