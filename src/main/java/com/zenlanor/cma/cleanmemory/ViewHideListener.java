/*
 * Hides the cleaner, its backdrop and the decoration as an animation starts, and posts message
 * 1004 when it ends.
 */
package com.zenlanor.cma.cleanmemory;

import android.view.View;
import android.view.animation.Animation;

final class ViewHideListener implements Animation.AnimationListener {
    ViewHideListener(DesktopCleanProcessActivity activity) {
        this.activity = activity;
    }

    final DesktopCleanProcessActivity activity;

    public final void onAnimationStart(Animation animation) {
        // GONE also frees the layout space of these views, not just their pixels.
        this.activity.dustCleaner.setVisibility(View.GONE);
        this.activity.dustCleanerBg.setVisibility(View.GONE);
        this.activity.dustAdorn.setVisibility(View.GONE);
    }

    public final void onAnimationEnd(Animation animation) {
        this.activity.uiHandler.sendEmptyMessage(1004);
    }

    public final void onAnimationRepeat(Animation animation) {
    }
}
