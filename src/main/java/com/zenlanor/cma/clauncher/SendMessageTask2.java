/*
 * Timer task that, each time it fires, sends message 5 to the launcher handler, moving the
 * follow-up work from the timer thread to the handler's thread.
 */
package com.zenlanor.cma.clauncher;

import android.os.Message;

import java.util.TimerTask;

final class SendMessageTask2 extends TimerTask {
  final Launcher launcher;
  
  SendMessageTask2(final Launcher launcher) {
    this.launcher = launcher;
  }
  
  public final void run() {
    final Message msg = launcher.handler.obtainMessage();
    msg.what = 5;
    msg.sendToTarget();
  }
}
