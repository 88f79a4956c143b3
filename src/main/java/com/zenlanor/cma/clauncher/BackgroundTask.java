package com.zenlanor.cma.clauncher;

/**
 * Hands the launcher's background state to the launcher off the main thread.
 */
final class BackgroundTask implements Runnable {
    final LauncherHandler handler;

    BackgroundTask(LauncherHandler handler) {
        this.handler = handler;
    }

    @Override
    public final void run() {
        Launcher.access$9700(this.handler.launcher, this.handler.launcher.backgroundState);
    }
}
