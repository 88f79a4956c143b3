/*
 * Update listener that fades the bar and slides it upward together, both driven by the animated
 * float.
 */
package com.zenlanor.cma.clauncher;

import com.nineoldandroids.animation.ValueAnimator.AnimatorUpdateListener;
import com.nineoldandroids.animation.ValueAnimator;
import com.nineoldandroids.view.ViewHelper;

final class DropBarHideUpdateListener implements AnimatorUpdateListener {
	final DropTargetBar bar;

	DropBarHideUpdateListener(DropTargetBar dropTargetBar) {
		this.bar = dropTargetBar;
	}

	@Override
	public final void onAnimationUpdate(ValueAnimator valueAnimator) {
		float alpha = ((Float) valueAnimator.getAnimatedValue()).floatValue();
		ViewHelper.setAlpha(this.bar.dragTargetBar, alpha);
		// The offset is (1 - alpha) times minus barHeight: alpha 1 gives 0, and alpha 0.5 with
		// barHeight 48 gives -24, which is half the bar height upward.
		ViewHelper.setTranslationY(this.bar.dragTargetBar, (1.0F - alpha)
				* -this.bar.barHeight);
	}

}
