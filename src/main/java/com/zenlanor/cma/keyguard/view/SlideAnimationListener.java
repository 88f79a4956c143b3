package com.zenlanor.cma.keyguard.view;

import android.view.View;

import com.zenlanor.cma.at;
import com.zenlanor.cma.aw;

final class SlideAnimationListener implements aw {
	final KeyguardSlideView slideView;
	final int delay;

	SlideAnimationListener(KeyguardSlideView view, int delay) {
		slideView = view;
		this.delay = delay;
	}

	@Override
	public final void a(at animator) {
	}

	@Override
	public final void d(at animator) {
	}

	/**
	 * Both callbacks do the same: reschedule when delay is positive, otherwise hide, and clear the
	 * animation.
	 */
	@Override
	public final void b(at animator) {
		if (delay > 0)
			KeyguardSlideView.startScrolling(slideView, delay);
		else {
			slideView.setVisibility(View.INVISIBLE);
		}

        slideView.clearAnimation();

	}

	@Override
	public final void c(at animator) {
		if (delay > 0)
			KeyguardSlideView.startScrolling(slideView, delay);
		else {
			slideView.setVisibility(View.INVISIBLE);
		}

        slideView.clearAnimation();

	}
}
