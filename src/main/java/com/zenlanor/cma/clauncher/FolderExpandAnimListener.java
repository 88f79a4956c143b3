/*
 * Listens to a folder-closing animation on FolderExtend. At start it marks the animation as
 * running, hides the status bar and restores the workspace background when flagged; for folders
 * whose location is not 1 it also schedules a launcher refresh. At end it clears the opened and
 * running flags and finishes the close; for location 1 it also brings back the status bar and the
 * all-apps state. It calls setClosing(false) last.
 */
package com.zenlanor.cma.clauncher;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.zenlanor.cma.LauncherUtils;

final class FolderExpandAnimListener extends AnimatorListenerAdapter {
    final int duration;
    final FolderExtend folder;

    FolderExpandAnimListener(FolderExtend folderExtend, int i) {
        this.folder = folderExtend;
        this.duration = i;
    }

    @Override
    public final void onAnimationStart(Animator animationEvent) {
        this.folder.animationInProgress = true;
        this.folder.launcher.statusController.hide();
        // isAnimating is reset after use, so each time it is set the background is restored once;
        // the static device check in FolderExtend also forces the restore.
        if (this.folder.isAnimating || FolderExtend.isHuaweiP6()) {
            // immediateBackground chooses an instant display over a 600 ms fade.
            if (this.folder.immediateBackground) {
                LauncherUtils.showBackground(this.folder.context, this.folder.workspaceView, true);
            } else {
                LauncherUtils.fadeBackground(this.folder.context, this.folder.workspaceView, true, 600);
            }
            this.folder.isAnimating = false;
        }
        if (this.folder.folderInfo.location != 1) {
            // The refresh runs halfway through the animation: a duration of 400 posts it after 200
            // ms.
            this.folder.postDelayed(new LauncherRefreshRunnable(this), (long) (this.duration / 2));
        }
    }

    @Override
    public final void onAnimationEnd(Animator animationEvent) {
        boolean z = false;
        this.folder.folderInfo.opened = false;
        this.folder.animationInProgress = false;
        this.folder.folderIcon.invalidate();
        this.folder.clearWallpaper();
        this.folder.onCloseFinished();
        if (this.folder.folderInfo.location == 1) {
            z = true;
        }
        // The status bar stays hidden while a drag is still running.
        if (z && !this.folder.isDragInProgress()) {
            this.folder.launcher.statusController.show(180);
        }
        if (z) {
            this.folder.launcher.applyAllAppsState(AppsCustomizePagedView.isDrawerEnabled());
        }
        this.folder.setClosing(false);
    }
}
