package com.zenlanor.cma.clauncher;

/**
 * Hands the fetched recommended apps to the launcher off the main thread.
 */
final class BackgroundTask implements Runnable {
    final LauncherHandler handler;

    BackgroundTask(LauncherHandler handler) {
        this.handler = handler;
    }

    @Override
    public final void run() {
        this.handler.launcher.onRecommendAppsLoaded(this.handler.launcher.recommendApps);
    }
}
