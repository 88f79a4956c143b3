/*
 * Runnable whose only state is the application; running it calls WallpaperCache.loadWallpaper with
 * it.
 */
package com.zenlanor.cma.clauncher;

/**
 * Loads the current wallpaper into WallpaperCache off the main thread while the application starts,
 * so the launcher's first screen finds it ready.
 */
final class PreloadTask implements Runnable {
    private final LauncherApplication app;

    PreloadTask(LauncherApplication app) {
        this.app = app;
    }

    @Override
    public final void run() {
        WallpaperCache.loadWallpaper(app);
    }
}
