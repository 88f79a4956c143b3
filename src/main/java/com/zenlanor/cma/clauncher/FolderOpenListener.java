/*
 * Handles the start and end of a Folder's open animation. At start it sets up the background,
 * labels and drag scrolling; at end it restores the labels, the wiggle and the scroll position.
 */
package com.zenlanor.cma.clauncher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class FolderOpenListener extends AnimatorListenerAdapter {
    final Folder folder;

    FolderOpenListener(Folder folder) {
        this.folder = folder;
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        this.folder.loadBlurBackground();
        Folder.clearLabels(this.folder);
        this.folder.folderIcon.invalidate();
        // The cast needs scrollView to implement ItemChangeListener; otherwise it throws
        // ClassCastException on the first open.
        this.folder.dragController.setScrollController((ItemChangeListener) this.folder.scrollView);
        // With a blurred background the stronger dim is used and the blur goes on the scrim if one
        // exists; without one only the lighter dim is shown.
        if (this.folder.blurredBackground != null) {
            if (this.folder.scrimView != null) {
                this.folder.scrimView.setBackgroundDrawable(this.folder.blurredBackground);
            }
            this.folder.overlayView.setBackgroundColor(this.folder.dimColorStrong);
        } else {
            this.folder.overlayView.setBackgroundColor(this.folder.dimColorLight);
        }
        this.folder.onOpenAnimationStart();
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        this.folder.animationInProgress = false;
        Folder.restoreLabels(this.folder);
        Folder.startWiggleIfLocked(this.folder);
        // Only folders with more than 9 items get the delayed scroll at 1000 ms and the reset at
        // 1500 ms.
        if (this.folder.getItemCount() > 9) {
            this.folder.postDelayed(new FolderScrollToTopRunnable(this), 1000);
            this.folder.postDelayed(new FolderUpdateRunnable(this), 1500);
        }
    }
}
