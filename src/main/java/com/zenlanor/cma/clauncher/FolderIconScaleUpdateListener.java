/*
 * Drives a folder icon's drag transform from the animator's fraction toward a PreviewTransform
 * target, redrawing on each frame.
 */
package com.zenlanor.cma.clauncher;

import com.nineoldandroids.animation.ValueAnimator.AnimatorUpdateListener;
import com.nineoldandroids.animation.ValueAnimator;

final class FolderIconScaleUpdateListener implements AnimatorUpdateListener {
	final FolderIcon icon;
	private final float startValue;
	private final PreviewTransform target;
	private final float endValue;

	FolderIconScaleUpdateListener(FolderIcon icon2, float f,
			PreviewTransform previewtransform, float f1) {
		icon = icon2;
		startValue = f;
		target = previewtransform;
		endValue = f1;
	}

	@Override
	public final void onAnimationUpdate(ValueAnimator animator) {
		float animatedValue = (Float) animator.getAnimatedValue();

		// A linear blend from the start values to the target: startValue 10, target.transX 30 and
		// fraction 0.5 give 20. Scale always starts at 1, so a target of 0.8 gives 0.9 halfway.
		float transX = startValue + animatedValue
				* (target.transX - startValue);
		float transY = endValue + animatedValue
				* (target.transY - endValue);
		float scale = 1.0F + animatedValue * (target.scale - 1.0F);
		icon.dragTransform.transX = transX;
		icon.dragTransform.transY = transY;
		icon.dragTransform.scale = scale;
		icon.invalidate();
	}
}
