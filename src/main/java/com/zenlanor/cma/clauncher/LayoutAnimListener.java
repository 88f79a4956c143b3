/*
 * Update listener that moves a DragView toward a target offset. Each frame it takes the gap
 * between the interpolated target and the offset already applied, then shifts the offsets and the
 * layout params by that delta.
 */
package com.zenlanor.cma.clauncher;

import com.nineoldandroids.animation.ValueAnimator;
import com.nineoldandroids.animation.ValueAnimator.AnimatorUpdateListener;

final class LayoutAnimListener implements AnimatorUpdateListener {
	final DragView target;
	final int targetX;
	final int targetY;

	LayoutAnimListener(DragView view, int paramInt1, int paramInt2) {
		this.target = view;
		this.targetX = paramInt1;
		this.targetY = paramInt2;
	}

	@Override
	public final void onAnimationUpdate(ValueAnimator animation) {
		float f = ((Float) animation.getAnimatedValue()).floatValue();
		// With targetX 100, offsetX 30 and f 0.5, i is 50 - 30 = 20, so offsetX becomes 50.
		int i = (int) (this.targetX * f - this.target.offsetX);
		int j = (int) (f * this.targetY - this.target.offsetY);
		this.target.offsetX += i;
		this.target.offsetY += j;
		// Once the view has no parent, the animation is cancelled after the offsets change but
		// before the layout params do.
		if (this.target.getParent() == null) {
			animation.cancel();
			return;
		}
		DragLayer.LayoutParams params = this.target.layoutParams;
		params.x += i;
		params.y += j;
		DragView view = this.target;
		view.dragLayer.requestLayout();
	}
}
