package com.zenlanor.cma.clauncher;

import com.animation.ao;
import com.animation.av;

final class LayoutAnimListener implements av {
	final DragView target;
	final int targetX;
	final int targetY;

	LayoutAnimListener(DragView view, int paramInt1, int paramInt2) {
		this.target = view;
		this.targetX = paramInt1;
		this.targetY = paramInt2;
	}

	@Override
	public final void a(ao animation) {
		float f = ((Float) animation.i()).floatValue();
		int i = (int) (this.targetX * f - this.target.offsetX);
		int j = (int) (f * this.targetY - this.target.offsetY);
		this.target.offsetX += i;
		this.target.offsetY += j;
		// Offsets are updated even when the view is detached, but its layout params are then left
		// untouched.
		if (this.target.getParent() == null) {
			animation.b();
			return;
		}
		DragLayer.LayoutParams params = this.target.layoutParams;
		params.x += i;
		params.y += j;
		DragView view = this.target;
		view.dragLayer.requestLayout();
	}
}
