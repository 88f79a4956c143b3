/*
 * When an animation starts, detaches the folder's background and overlay views from the drag
 * layer. The background view has its drawable cleared first and is skipped when null; the overlay
 * is always removed.
 */
package com.zenlanor.cma.clauncher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class FolderRemoveViewsListener extends AnimatorListenerAdapter {
    final Folder folder;

    FolderRemoveViewsListener(Folder folder) {
        this.folder = folder;
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        if (this.folder.backgroundView != null) {
            this.folder.backgroundView.setBackgroundDrawable(null);
            this.folder.launcher.getDragLayer().removeView(this.folder.backgroundView);
        }
        this.folder.launcher.getDragLayer().removeView(this.folder.overlayView);
    }
}
