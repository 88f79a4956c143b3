/*
 * Calls the static Launcher.refreshAll; FolderExpandAnimListener posts it halfway through a
 * closing animation for folders not at location 1.
 */
package com.zenlanor.cma.clauncher;

final class LauncherRefreshRunnable implements Runnable {
    final FolderExpandAnimListener animListener;

    LauncherRefreshRunnable(FolderExpandAnimListener folderExpandAnimListener) {
        this.animListener = folderExpandAnimListener;
    }

    @Override
    public final void run() {
        Launcher.refreshAll();
    }
}
