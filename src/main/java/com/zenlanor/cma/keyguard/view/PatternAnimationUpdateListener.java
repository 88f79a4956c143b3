/*
 * Animator listener that copies each animated float into the pattern state's animationProgress and
 * then invalidates the pattern view, so the next draw reads the new value.
 */
package com.zenlanor.cma.keyguard.view;

import com.nineoldandroids.animation.ValueAnimator;
import com.nineoldandroids.animation.ValueAnimator.AnimatorUpdateListener;
import com.zenlanor.cma.keyguard.pattern.PatternState;

final class PatternAnimationUpdateListener implements
		AnimatorUpdateListener {
	final KeyguardViewPasswordPatternView patternView;
	final PatternState patternState;

	PatternAnimationUpdateListener(KeyguardViewPasswordPatternView view,
			PatternState state) {
		patternView = view;
		patternState = state;
	}

	@Override
	public final void onAnimationUpdate(ValueAnimator animator) {
		// The animator must produce Float values, or this cast throws.
		float value = ((Float) animator.getAnimatedValue()).floatValue();
		patternState.animationProgress = value;
		patternView.invalidate();
	}
}
