/*
 * Handles a Folder's close animation. At start it stops the wiggle, scrolls to the top, clears
 * labels, hides the bottom view and the status bar, and restores the workspace with animate always
 * true. At end it clears the opened and running flags, finishes the close, redraws the icon and
 * tells the icon that the folder closed.
 */
package com.zenlanor.cma.clauncher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

final class FolderStateAnimListener extends AnimatorListenerAdapter {
    final boolean animate = true;
    final Folder folder;

    FolderStateAnimListener(Folder folder) {
        this.folder = folder;
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        Folder.stopWiggle(this.folder);
        this.folder.scrollView.scrollTo(0, 0);
        Folder.clearLabels(this.folder);
        if (this.folder.bottomView != null) {
            this.folder.bottomView.setVisibility(View.GONE);
        }
        this.folder.launcher.statusController.hide();
        Folder.restoreWorkspace(this.folder, this.folder.workspaceView, this.animate);
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        this.folder.folderInfo.opened = false;
        this.folder.animationInProgress = false;
        this.folder.onCloseFinished();
        this.folder.folderIcon.invalidate();
        this.folder.folderIcon.onFolderClosed();
        // The status bar comes back only for location 1 folders and never while a drag is in
        // progress.
        if (this.folder.folderInfo.location == 1 && !this.folder.isDragInProgress()) {
            this.folder.launcher.statusController.show(180);
        }
    }
}
