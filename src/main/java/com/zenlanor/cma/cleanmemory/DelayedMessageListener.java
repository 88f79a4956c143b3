/*
 * After an animator ends, posts message 1005 to the activity's UI handler one second later.
 */
package com.zenlanor.cma.cleanmemory;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.os.Message;

final class DelayedMessageListener extends AnimatorListenerAdapter {
    DelayedMessageListener(DesktopCleanProcessActivity activity) {
        this.activity = activity;
    }

    final DesktopCleanProcessActivity activity;

    public final void onAnimationEnd(Animator animator) {
        Message message = Message.obtain(this.activity.uiHandler, 1005);
        this.activity.uiHandler.sendMessageDelayed(message, 1000L);
    }
}
