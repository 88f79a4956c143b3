/*
 * Runs on its own thread only to post message code 3 to the grade activity's handler; GradeHandler
 * maps code 3 to GradeActivity.dismissDelayed.
 */
package com.zenlanor.cma.recommend;

import android.os.Handler;
import android.os.Message;

final class DelayedSendThread extends Thread {

    final GradeActivity activity;

    DelayedSendThread(final GradeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        final Handler handler = activity.handler;
        final Message msg = handler.obtainMessage();
        msg.what = 3;
        // The 200 ms delay counts from this call, and the message is handled on the handler's own
        // looper thread, not this one.
        handler.sendMessageDelayed(msg, 200);
    }

}
