/*
 * Passes only the stored folder icon to the static Launcher.access$10200 when run, deferring that
 * call to whoever posts it.
 */
package com.zenlanor.cma.clauncher;

final class FolderIconUpdateRunnable implements Runnable {
    final FolderIcon icon;
    final Launcher launcher;

    FolderIconUpdateRunnable(Launcher launcher, FolderIcon folderIcon2) {
        this.launcher = launcher;
        this.icon = folderIcon2;
    }

    @Override
    public final void run() {
        Launcher.access$10200(this.icon);
    }
}
