/*
 * Waits for a layout pass that gives the move bar's background a non-zero size. It then
 * unregisters itself, stores the size on the bar and calls fitButtonToBar once.
 */
package com.zenlanor.elegant.widget;

import android.view.ViewTreeObserver;

/**
 * Once the move bar's background is laid out, records its size and fits the button to it.
 */
final class MovebarLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    private final WallpaperBrowseMovebar movebar;

    MovebarLayoutListener(WallpaperBrowseMovebar movebar) {
        this.movebar = movebar;
    }

    @Override
    public void onGlobalLayout() {
        int width = movebar.bgImage.getWidth();
        int height = movebar.bgImage.getHeight();
        // Passes with zero size leave the listener registered so a later pass can try again.
        if (width == 0 || height == 0) {
            return;
        }
        movebar.bgImage.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        movebar.viewWidth = width;
        movebar.viewHeight = height;
        WallpaperBrowseMovebar.fitButtonToBar(movebar);
    }
}
