/*
 * When run, it reads the preview desktop's previewShown flag and sets the view to GONE only if the
 * flag is still false at that moment.
 */
package com.zenlanor.elegant.widget;

import android.view.View;

/**
 * Hides the preview desktop after its hide animation, unless it was shown again meanwhile.
 */
final class DelayedHideRunnable implements Runnable {

    private final WallPaperPreviewDesktopView view;

    DelayedHideRunnable(WallPaperPreviewDesktopView view) {
        this.view = view;
    }

    @Override
    public void run() {
        if (!view.previewShown) {
            view.setVisibility(View.GONE);
        }
    }
}
