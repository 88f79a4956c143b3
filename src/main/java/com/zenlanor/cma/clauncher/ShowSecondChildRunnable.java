/*
 * Posted by showOverlay 950 ms after the first tip appears: it makes the hidden second child of
 * the cling container visible and fades it in.
 */
package com.zenlanor.cma.clauncher;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

final class ShowSecondChildRunnable implements Runnable {
    ShowSecondChildRunnable(Context context, ViewGroup container) {
        this.context = context;
        this.container = container;
    }

    final Context context;
    final ViewGroup container;

	@Override
	public final void run() {
		Animation animation = AnimationUtils.loadAnimation(context, android.R.anim.fade_in);
		container.getChildAt(1).setVisibility(View.VISIBLE);
		container.getChildAt(1).startAnimation(animation);
	}
}
