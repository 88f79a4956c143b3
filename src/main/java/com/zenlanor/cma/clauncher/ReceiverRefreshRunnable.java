/*
 * Runs the screen-off follow-up on the UI thread, setting screenWasOff before calling
 * onScreenTurnedOff.
 */
package com.zenlanor.cma.clauncher;

final class ReceiverRefreshRunnable implements Runnable {
  final LauncherReceiver receiver;

  ReceiverRefreshRunnable(LauncherReceiver receiver) {
    this.receiver = receiver;
  }

  @Override
  public final void run() {
    receiver.launcher.screenWasOff = true;
    receiver.launcher.onScreenTurnedOff();
  }
}
