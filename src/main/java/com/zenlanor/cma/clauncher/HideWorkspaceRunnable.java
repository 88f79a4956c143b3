/*
 * Calls showWorkspace(false) on the stored launcher when run, so the call can be posted.
 */
package com.zenlanor.cma.clauncher;

final class HideWorkspaceRunnable implements Runnable {
    final Launcher launcher;

    HideWorkspaceRunnable(Launcher launcher2) {
        launcher = launcher2;
    }

    @Override
    public final void run() {
        launcher.showWorkspace(false);
    }
}
