/*
 * Makes a view visible and then animates its alpha from 0 to 1 over 60 ms.
 */
package com.zenlanor.cma.clauncher;

import android.view.View;
import com.nineoldandroids.animation.ObjectAnimator;

final class FadeInRunnable implements Runnable {
	final DragLayer layer;
	final View view;
	final Runnable endAction;
	
	FadeInRunnable(DragLayer layer, View view, Runnable endAction) {
		this.layer = layer;
		this.view = view;
		this.endAction = endAction;
	}

	public final void run() {
		view.setVisibility(View.VISIBLE);
		ObjectAnimator fade = ObjectAnimator.ofFloat(view, "alpha", new float[] {
				0.0F, 1.0F });
		fade.setDuration(60L);
		// FadeInListener reads this runnable's view and endAction when the fade finishes.
		fade.addListener(new FadeInListener(this));
		fade.start();
	}
	
}
