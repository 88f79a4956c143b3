/*
 * Posted by showOverlay 950 ms after the second tip fades in: it makes the first child of the
 * cling container visible and fades it in, completing the two-step hint.
 */
package com.zenlanor.cma.clauncher;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

final class ShowFirstChildRunnable implements Runnable {
    ShowFirstChildRunnable(Context context, ViewGroup container) {
        this.context = context;
        this.container = container;
    }

    final Context context;
    final ViewGroup container;

    @Override
    public final void run() {
        Animation animation =
        AnimationUtils.loadAnimation(context, android.R.anim.fade_in);
        container.getChildAt(0).setVisibility(View.VISIBLE);
        container.getChildAt(0).startAnimation(animation);
    }
}
