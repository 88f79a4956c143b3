/*
 * Shows the launcher's hint only when the workspace is idle and visible.
 */
package com.zenlanor.cma.clauncher;

final class WorkspaceCheckRunnable implements Runnable {
    final Launcher launcher;

    WorkspaceCheckRunnable(Launcher launcher) {
        this.launcher = launcher;
    }

    @Override
    public final void run() {
        if (this.launcher.workspace ==null)
            return;

        // Every condition must hold: a valid page, no all-apps view, no open folder and no drag.
        // The first page must have nonzero width, or there must be no pages. The launcher must not
        // be paused and no page may be moving.
        if (this.launcher.workspace.getCurrentPage() >= 0 && !launcher.isAllAppsVisible() && !launcher.isFolderOpen() && !launcher.dragController.isDragging() && (this.launcher.workspace.getChildCount() <=0 || this.launcher.workspace.getChildAt(0).getWidth()!= 0) && !Launcher.paused && !this.launcher.workspace.isPageMoving) {
            this.launcher.hintController.show();
        }
    }
}
