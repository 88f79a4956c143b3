/*
 * Animator end listener that takes a closing folder's extra views off the launcher's drag layer.
 */
package com.zenlanor.cma.clauncher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * When the desktop has grown back after a folder closed, the folder's scrim and overlay leave the
 * drag layer.
 */
final class FolderRestoreAnimListener extends AnimatorListenerAdapter {
    final Folder folder;

    FolderRestoreAnimListener(Folder folder) {
        this.folder = folder;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        DragLayer dragLayer = folder.launcher.getDragLayer();
        if (folder.scrimView != null) {
            // The background is cleared before removal, so the view lets go of the drawable.
            folder.scrimView.setBackgroundDrawable(null);
            dragLayer.removeView(folder.scrimView);
        }
        dragLayer.removeView(folder.overlayView);
    }
}
