/*
 * Posted by the receiver on screen-on, so launcher.onScreenTurnedOn runs on the UI thread.
 */
package com.zenlanor.cma.clauncher;

final class RefreshAllRunnable implements Runnable {
  final LauncherReceiver receiver;

  RefreshAllRunnable(LauncherReceiver receiver) {
    this.receiver = receiver;
  }

  @Override
  public final void run() {
    receiver.launcher.onScreenTurnedOn();
  }
}
