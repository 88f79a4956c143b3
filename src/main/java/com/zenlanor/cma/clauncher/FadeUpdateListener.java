/*
 * Update listener that sets the drag layer's alpha to one minus the animated value and redraws
 * only the drag view's area.
 */
package com.zenlanor.cma.clauncher;

import com.nineoldandroids.animation.ValueAnimator.AnimatorUpdateListener;
import com.nineoldandroids.animation.ValueAnimator;

final class FadeUpdateListener implements AnimatorUpdateListener {
	final DragLayer layer;

	FadeUpdateListener(DragLayer dragLayer) {
		this.layer = dragLayer;
	}

	@Override
	public final void onAnimationUpdate(ValueAnimator paramValueAnimator) {
		float f1 = ((Float) paramValueAnimator.getAnimatedValue())
				.floatValue();
		// An animated value of 0.3 gives alpha 0.7, so a 0-to-1 animation fades the image out.
		this.layer.alpha = (1.0F - f1);
		int width = this.layer.dragView.getMeasuredWidth();
		int height = this.layer.dragView.getMeasuredHeight();
		DragLayer localDragLayer = this.layer;
		int i = this.layer.location[0];
		int j = this.layer.location[1];
		int right = width + this.layer.location[0];
		int bottom = height + this.layer.location[1];
		// With location (10, 20) and a 50 by 60 view, the area invalidated runs from 10,20 to
		// 60,80.
		localDragLayer.invalidate(i, j, right, bottom);
	}

}
