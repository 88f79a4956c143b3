/*
 * Update listener that moves, scales and fades the drag layer's dragged image between startRect
 * and endRect. Each frame it invalidates the area at the old location, computes the new location,
 * scale and alpha from the animated fraction, and invalidates the area at the new location.
 * Location and alpha each use their own interpolated fraction, and scale uses the raw one.
 */
package com.zenlanor.cma.clauncher;

import android.graphics.Rect;
import android.view.View;
import android.view.animation.Interpolator;
import com.nineoldandroids.animation.ValueAnimator.AnimatorUpdateListener;
import com.nineoldandroids.animation.ValueAnimator;

final class MoveUpdateListener implements AnimatorUpdateListener {
	final DragLayer dragLayer;
	final View view;
	final Interpolator xInterpolator;
	final Interpolator yInterpolator;
	final Rect startRect;
	final Rect endRect;
	final float startScale;
	final float scaleRange;
	final float endScale;
	
	MoveUpdateListener(DragLayer dragLayer, View view, Interpolator xInterpolator, Interpolator yInterpolator, Rect startRect, Rect endRect, float startScale, float scaleRange, float endScale) {
		this.dragLayer = dragLayer;
		this.view = view;
		this.xInterpolator = xInterpolator;
		this.yInterpolator = yInterpolator;
		this.startRect = startRect;
		this.endRect = endRect;
		this.startScale = startScale;
		this.scaleRange = scaleRange;
		this.endScale = endScale;
	}
	
	@Override
	public void onAnimationUpdate(ValueAnimator paramAnonymousValueAnimator) {
		float f1 = ((Float) paramAnonymousValueAnimator.getAnimatedValue())
				.floatValue();
		int j = this.view.getMeasuredWidth();
		int k = this.view.getMeasuredHeight();
		// The old area comes from the view's measured size at the previous location, so the image
		// drawn last frame is cleared.
		this.dragLayer.invalidate(this.dragLayer.location[0],
				this.dragLayer.location[1],
				this.dragLayer.location[0] + j,
				this.dragLayer.location[1] + k);
		float f2;
		// A null interpolator falls back to the raw animated fraction.
		if (xInterpolator == null)
			f2 = f1;
		else
			f2 = this.xInterpolator.getInterpolation(f1);
		float f3;
		if (yInterpolator == null)
			f3 = f1;
		else
			f3 = this.yInterpolator.getInterpolation(f1);
		// With startRect.left 0, endRect.left 200 and an interpolated 0.25, the x location is 50;
		// Math.round keeps it an integer pixel.
		this.dragLayer.location[0] = (this.startRect.left + Math
				.round((this.endRect.left - this.startRect.left) * f3));
		DragLayer localDragLayer = this.dragLayer;
		localDragLayer.location[1] = (this.startRect.top + Math
				.round((this.endRect.top - this.startRect.top) * f3));
		// Scale runs from 1 at fraction 0 to startScale at fraction 1: startScale 0.5 at fraction
		// 0.5 gives 1 - 0.5 + 0.25 = 0.75.
		this.dragLayer.scale = (1.0F - f1 + this.startScale * f1);
		DragLayer layer = this.dragLayer;
		float f4 = f2 * this.scaleRange;
		// Alpha blends endScale at the start into scaleRange at the end: scaleRange 0, endScale 1
		// and f2 0.25 give 0.75.
		layer.alpha = (f4 + (1.0F - f2) * this.endScale);
		// The second invalidate covers the new position so the image is drawn there.
		this.dragLayer.invalidate(this.dragLayer.location[0],
				this.dragLayer.location[1],
				j + this.dragLayer.location[0],
				k + this.dragLayer.location[1]);
	}
}
