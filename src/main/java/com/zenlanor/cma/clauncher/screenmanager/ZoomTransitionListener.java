/*
 * Watches the entry cell animation set. A cancel only sets a flag; an end with no cancel before it
 * clears view animations, requests a new grid layout and drops the controller's animatorSet.
 */
package com.zenlanor.cma.clauncher.screenmanager;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.Animator.AnimatorListener;

final class ZoomTransitionListener implements AnimatorListener {
	final ScreenZoomController mOwner;
	/**
	 * Once true it stays true, and each new set gets its own listener, so one set's cancel never
	 * affects another.
	 */
	boolean cancelled;

	ZoomTransitionListener(final ScreenZoomController mOwner) {
		this.cancelled = false;
		this.mOwner = mOwner;
	}

	@Override
	public final void onAnimationStart(final Animator animationEvent) {
	}

	@Override
	public final void onAnimationRepeat(final Animator animationEvent) {
	}

	@Override
	public final void onAnimationEnd(final Animator animationEvent) {
		if (!this.cancelled) {
			this.mOwner.screenManager.clearAnimation();
			this.mOwner.screenManager.cellLayout.clearAnimation();
			this.mOwner.screenManager.cellLayout.clearAnimation();
			// Requests a layout so the grid is measured and placed again after the animation.
			this.mOwner.screenManager.cellLayout.requestLayout();
			ScreenZoomController.clearAnimatorSet(this.mOwner);
		}
	}

	@Override
	public final void onAnimationCancel(final Animator animationEvent) {
		this.cancelled = true;
	}
}
