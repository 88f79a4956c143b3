/*
 * Turns a 0-to-2 animated value into a triangle wave of vertical translation on the hinted view.
 * The view moves down to the full offset at 1 and back to 0 at 2.
 */
package com.zenlanor.cma.clauncher;

import android.animation.ValueAnimator;
import android.view.View;

final class TranslateUpdateListener implements ValueAnimator.AnimatorUpdateListener {
	final HintView owner;
	final View view;
	final int offset;

	TranslateUpdateListener(HintView owner, View view, int offset) {
		this.owner = owner;
		this.view = view;
		this.offset = offset;
	}

	@Override
	public final void onAnimationUpdate(ValueAnimator animation) {
		float value = (Float) animation.getAnimatedValue();
		// With offset 14, a value of 0.5 gives 7, 1 gives 14, and 1.5 gives 14 × 0.5 = 7 again.
		if (value <= 1) {
			view.setTranslationY(offset * value);
		} else if (value <= 2) {
			view.setTranslationY(offset * (2 - value));
		}
	}
}
