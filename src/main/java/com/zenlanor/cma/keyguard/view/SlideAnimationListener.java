/*
 * Animator listener for a slide view: when the animation ends or is cancelled, it either restarts
 * scrolling after the given delay or hides the view, then clears the view's animation.
 */
package com.zenlanor.cma.keyguard.view;

import android.view.View;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.Animator.AnimatorListener;

final class SlideAnimationListener implements AnimatorListener {
	final KeyguardSlideView slideView;
	/**
	 * A value above zero restarts scrolling; zero or less hides the view as INVISIBLE, which keeps
	 * its layout space.
	 */
	final int delay;

	SlideAnimationListener(KeyguardSlideView view, int delay) {
		slideView = view;
		this.delay = delay;
	}

	@Override
	public final void onAnimationStart(Animator animator) {
	}

	@Override
	public final void onAnimationRepeat(Animator animator) {
	}

	@Override
	public final void onAnimationEnd(Animator animator) {
		if (delay > 0)
			KeyguardSlideView.startScrolling(slideView, delay);
		else {
			slideView.setVisibility(View.INVISIBLE);
		}

        slideView.clearAnimation();

	}

	@Override
	public final void onAnimationCancel(Animator animator) {
		// Cancel is handled like end, so a cancelled animation still schedules the next scroll.
		if (delay > 0)
			KeyguardSlideView.startScrolling(slideView, delay);
		else {
			slideView.setVisibility(View.INVISIBLE);
		}

        slideView.clearAnimation();

	}
}
