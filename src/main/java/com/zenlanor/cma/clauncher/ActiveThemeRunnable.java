/*
 * Defers applying an active theme until the launcher can run it. The receiver builds this runnable
 * with the broadcast's package, file name and live-wallpaper flag, and run passes them unchanged
 * to the launcher.
 */
package com.zenlanor.cma.clauncher;

final class ActiveThemeRunnable implements Runnable {
  final LauncherReceiver receiver;
  final String packageName;
  final String fileName;
  final boolean isLiveWallpaper;

  ActiveThemeRunnable(LauncherReceiver receiver, String packageName, String fileName,
      boolean isLiveWallpaper) {
    this.receiver = receiver;
    this.packageName = packageName;
    this.fileName = fileName;
    this.isLiveWallpaper = isLiveWallpaper;
  }

  @Override
  public final void run() {
    receiver.launcher.applyActiveTheme(packageName, fileName, isLiveWallpaper);
  }
}
