/*
 * Reads the tab's position when it runs, not when it is created, then clears the indicator's
 * scrollRunnable field.
 */
package com.zenlanor.elegant.widget;

import android.view.View;

/**
 * Scrolls the indicator so the selected tab sits in the middle.
 */
final class ScrollToTabRunnable implements Runnable {

    private final TabPageIndicator indicator;

    private final View tab;

    ScrollToTabRunnable(TabPageIndicator indicator, View tab) {
        this.indicator = indicator;
        this.tab = tab;
    }

    @Override
    public void run() {
        // Example: indicator width 400, tab left 600 and width 100 scroll to 600 - 150 = 450.
        indicator.smoothScrollTo(tab.getLeft() - (indicator.getWidth() - tab.getWidth()) / 2, 0);
        indicator.scrollRunnable = null;
    }
}
