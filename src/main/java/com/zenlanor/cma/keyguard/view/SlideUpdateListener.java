/*
 * Update listener tied to a slide view whose onAnimationUpdate has an empty body, so animation
 * frames change nothing through it.
 */
package com.zenlanor.cma.keyguard.view;

import com.nineoldandroids.animation.ValueAnimator;
import com.nineoldandroids.animation.ValueAnimator.AnimatorUpdateListener;

final class SlideUpdateListener implements AnimatorUpdateListener {
	final KeyguardSlideView slideView;

	SlideUpdateListener(KeyguardSlideView view) {
		slideView = view;
	}

	@Override
	public final void onAnimationUpdate(ValueAnimator animator) {
	}
}
