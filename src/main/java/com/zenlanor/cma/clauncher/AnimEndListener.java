/*
 * Animation-end callback that runs an optional action and then either hides the drag layer or
 * resets its state, depending on hideOnEnd.
 */
package com.zenlanor.cma.clauncher;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

final class AnimEndListener extends AnimatorListenerAdapter {
	final DragLayer layer;
	final Runnable action;
	final boolean hideOnEnd;
	
	AnimEndListener(DragLayer dragLayer, Runnable paramRunnable,
			boolean hideOnEnd) {
		this.layer = dragLayer;
		this.action = paramRunnable;
		this.hideOnEnd = hideOnEnd;
	}

	@Override
	public final void onAnimationEnd(Animator paramAnimationEvent) {
		// The action runs first; a null action is skipped, and the hide or reset step still
		// happens.
		if (this.action != null)
			this.action.run();
		if (this.hideOnEnd)
			DragLayer.hideLayer(this.layer);
		else
			DragLayer.resetState(this.layer);
	}

}
