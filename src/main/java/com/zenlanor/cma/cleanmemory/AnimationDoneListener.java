/*
 * When a view animation ends, marks the activity as started and posts message 1003 to its UI
 * handler.
 */
package com.zenlanor.cma.cleanmemory;

import android.view.animation.Animation;

final class AnimationDoneListener implements Animation.AnimationListener {
    AnimationDoneListener(DesktopCleanProcessActivity activity) {
        this.activity = activity;
    }

    final DesktopCleanProcessActivity activity;

    @Override
    public final void onAnimationStart(Animation animation) {
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        // The flag is set before the message is sent, so the handler already sees it when it
        // processes 1003.
        this.activity.started = true;
        this.activity.uiHandler.sendEmptyMessage(1003);
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }
}
