/*
 * Wraps the launcher's applyDefaultTheme so the receiver can run it now or keep it for later.
 */
package com.zenlanor.cma.clauncher;

final class DefaultThemeRunnable implements Runnable {
  final LauncherReceiver receiver;

  DefaultThemeRunnable(LauncherReceiver receiver) {
    this.receiver = receiver;
  }

  @Override
  public final void run() {
    receiver.launcher.applyDefaultTheme();
  }
}
