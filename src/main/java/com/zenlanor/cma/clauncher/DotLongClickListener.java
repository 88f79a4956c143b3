/*
 * Long-press listener for the dot strip; it returns true, so the press is consumed and no tap
 * follows it.
 */
package com.zenlanor.cma.clauncher;

import android.view.View;

/**
 * A long press on the page dots opens the page-thumbnail strip at the touch point.
 */
final class DotLongClickListener implements View.OnLongClickListener {
    final ScreenNumView screenNumView;

    DotLongClickListener(ScreenNumView screenNumView) {
        this.screenNumView = screenNumView;
    }

    @Override
    public boolean onLongClick(View v) {
        // downX is where the finger went down.
        screenNumView.showThumbnails(screenNumView.downX);
        return true;
    }
}
