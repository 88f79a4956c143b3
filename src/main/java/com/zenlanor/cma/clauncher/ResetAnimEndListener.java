/*
 * Animation-end listener that only resets the drag layer's state, like AnimEndListener with no
 * action and hideOnEnd false.
 */
package com.zenlanor.cma.clauncher;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

final class ResetAnimEndListener extends AnimatorListenerAdapter {
	final DragLayer layer;

	ResetAnimEndListener(DragLayer dragLayer) {
		this.layer = dragLayer;
	}

	@Override
	public final void onAnimationEnd(Animator event) {
		DragLayer.resetState(this.layer);
	}
}
