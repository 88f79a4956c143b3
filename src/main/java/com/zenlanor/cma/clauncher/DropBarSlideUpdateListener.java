/*
 * Update listener that sets the bar's alpha to the animated value and shifts it up by the
 * remaining fraction of its height, using the same math as DropBarHideUpdateListener.
 */
package com.zenlanor.cma.clauncher;

import com.nineoldandroids.animation.ValueAnimator.AnimatorUpdateListener;
import com.nineoldandroids.animation.ValueAnimator;
import com.nineoldandroids.view.ViewHelper;

final class DropBarSlideUpdateListener implements AnimatorUpdateListener {
	final DropTargetBar bar;

	DropBarSlideUpdateListener(DropTargetBar bar) {
		this.bar = bar;
	}

	@Override
	public final void onAnimationUpdate(ValueAnimator paramAnonymousValueAnimator) {
		float f = ((Float) paramAnonymousValueAnimator.getAnimatedValue()).floatValue();
		ViewHelper.setAlpha(this.bar.dragTargetBar, f);
		// At f 0.25 with barHeight 40, the bar sits 30 pixels above its rest position.
		ViewHelper.setTranslationY(this.bar.dragTargetBar, (1.0F - f)
				* -this.bar.barHeight);
	}

}
