package com.zenlanor.cma.clauncher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Prepares the folder when its open animation starts and schedules a scroll hint once it ends.
 */
final class FolderOpenListener extends AnimatorListenerAdapter {
    final Folder folder;

    FolderOpenListener(Folder folder) {
        this.folder = folder;
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        this.folder.prepareOpen();
        Folder.access$6600(this.folder);
        this.folder.folderIcon.invalidate();
        this.folder.dragController.addItemChangeListener((ItemChangeListener) this.folder.scrollView);
        // A background drawable selects the overlay colour meant for use with a background;
        // otherwise the plain overlay colour is used.
        if (this.folder.backgroundDrawable != null) {
            if (this.folder.backgroundView != null) {
                this.folder.backgroundView.setBackgroundDrawable(this.folder.backgroundDrawable);
            }
            this.folder.overlayView.setBackgroundColor(this.folder.overlayColorWithBackground);
        } else {
            this.folder.overlayView.setBackgroundColor(this.folder.overlayColor);
        }
        this.folder.onOpenStarted();
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        // Cleared first so later code sees the folder as settled.
        this.folder.animationInProgress = false;
        Folder.access$6700(this.folder);
        Folder.access$6800(this.folder);
        // With more than nine items, the folder scrolls down at 1000 ms and resets the scroll at
        // 1500 ms.
        if (this.folder.getItemCount() > 9) {
            this.folder.postDelayed(new FolderScrollToTopRunnable(this), 1000);
            this.folder.postDelayed(new FolderUpdateRunnable(this), 1500);
        }
    }
}
