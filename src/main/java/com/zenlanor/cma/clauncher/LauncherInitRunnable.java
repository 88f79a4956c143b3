/*
 * Start-up step that loads the cached wallpaper, posts a PostInvalidateRunnable so the background
 * is redrawn on the handler's thread, and then runs WallpaperUtils setup for the launcher and for
 * the application instance.
 */
package com.zenlanor.cma.clauncher;

final class LauncherInitRunnable implements Runnable {
  final Launcher launcher;
  
  LauncherInitRunnable(final Launcher launcher) {
    this.launcher = launcher;
  }
  
  public final void run() {
    WallpaperCache.loadWallpaper(launcher);
    launcher.handler.post(new PostInvalidateRunnable(this));
    WallpaperUtils.initForLauncher(launcher);
    WallpaperUtils.initForApplication(LauncherApplication.getInstance());
  }
}
