/*
 * End listener for FadeInRunnable's fade: it invalidates the view so it redraws, then runs the end
 * action if one was given.
 */
package com.zenlanor.cma.clauncher;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

final class FadeInListener extends AnimatorListenerAdapter {
	final FadeInRunnable parent;
	FadeInListener(FadeInRunnable parent) {
		this.parent = parent;
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		this.parent.view.invalidate();
		if (this.parent.endAction != null)
			this.parent.endAction.run();

	}
}
