/*
 * Passes the stored launcher and folder icon to Launcher.access$9100 when run, so the call can be
 * posted for later.
 */
package com.zenlanor.cma.clauncher;

final class FolderIconRunnable2 implements Runnable {
    final FolderIcon icon;
    final Launcher launcher;

    FolderIconRunnable2(Launcher launcher, FolderIcon icon) {
        this.launcher = launcher;
        this.icon = icon;
    }

    @Override
    public final void run() {
        Launcher.access$9100(this.launcher, this.icon);
    }
}
