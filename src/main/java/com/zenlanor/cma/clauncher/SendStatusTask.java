/*
 * Timer task that, each time it fires, sends message 103 to the launcher handler, moving the
 * follow-up work from the timer thread to the handler's thread.
 */
package com.zenlanor.cma.clauncher;

import android.os.Message;

import java.util.TimerTask;

final class SendStatusTask extends TimerTask {
  final Launcher launcher;
  
  SendStatusTask(final Launcher launcher) {
    this.launcher = launcher;
  }
  
  public final void run() {
    final Message message = launcher.handler.obtainMessage();
    message.what = 103;
    message.sendToTarget();
  }
}
