/*
 * Tap listener for one page dot: it keeps that dot's page index and, on a tap, snaps the
 * indicator's paged view to it.
 */
package com.zenlanor.cma.clauncher;

import android.view.View;

/**
 * A tap on a page dot scrolls the indicator's paged view to that page.
 */
final class DotClickListener implements View.OnClickListener {
    final ScreenNumView screenNumView;
    final int page;

    DotClickListener(ScreenNumView screenNumView, int page) {
        this.screenNumView = screenNumView;
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        // If no paged view is attached yet, the tap does nothing.
        if (screenNumView.pagedView != null) {
            screenNumView.pagedView.snapToPage(page);
        }
    }
}
