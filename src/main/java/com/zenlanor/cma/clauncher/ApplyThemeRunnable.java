/*
 * Carries a theme package name and id from the receiver to the launcher's applyTheme, so the
 * receiver can run the call now on the UI thread or hold it while paused.
 */
package com.zenlanor.cma.clauncher;

final class ApplyThemeRunnable implements Runnable {
  final LauncherReceiver receiver;
  final String packageName;
  final String onlyId;

  ApplyThemeRunnable(LauncherReceiver receiver, String packageName, String onlyId) {
    this.receiver = receiver;
    this.packageName = packageName;
    this.onlyId = onlyId;
  }

  @Override
  public final void run() {
    receiver.launcher.applyTheme(packageName, onlyId);
  }
}
