/*
 * Timer task that posts message 101 to the launcher handler, which then calls fetchSwitchConfig on
 * the handler's thread.
 */
package com.zenlanor.cma.clauncher;

import android.os.Message;

import java.util.TimerTask;

final class SendMessageTask extends TimerTask {
    final Launcher launcher;

    SendMessageTask(Launcher launcher) {
        this.launcher = launcher;
    }

    @Override
    public final void run() {
        Message message = this.launcher.handler.obtainMessage();
        message.what = 101;
        message.sendToTarget();
    }
}
