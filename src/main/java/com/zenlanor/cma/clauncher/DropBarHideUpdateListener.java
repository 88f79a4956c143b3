package com.zenlanor.cma.clauncher;

import com.zenlanor.cma.AnimatorUpdateListener;
import com.zenlanor.cma.AnimatorValue;
import com.e.c.a_2;

final class DropBarHideUpdateListener implements AnimatorUpdateListener {
	final DropTargetBar bar;

	DropBarHideUpdateListener(DropTargetBar dropTargetBar) {
		this.bar = dropTargetBar;
	}

	@Override
	public final void onAnimationUpdate(AnimatorValue valueAnimator) {
		// Uses the same mapping as the slide listener; the direction depends only on the
		// animator's value range.
		float alpha = ((Float) valueAnimator.getAnimatedValue()).floatValue();
		a_2.a(this.bar.dragTargetBar, alpha);
		a_2.h(this.bar.dragTargetBar, (1.0F - alpha)
				* -this.bar.barHeight);
	}

}
