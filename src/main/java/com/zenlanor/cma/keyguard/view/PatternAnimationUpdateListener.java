package com.zenlanor.cma.keyguard.view;

import com.zenlanor.cma.bd;
import com.zenlanor.cma.bg;
import com.zenlanor.cma.keyguard.pattern.PatternState;

final class PatternAnimationUpdateListener implements
		bg {
	final KeyguardViewPasswordPatternView patternView;
	final PatternState patternState;

	PatternAnimationUpdateListener(KeyguardViewPasswordPatternView view,
			PatternState state) {
		patternView = view;
		patternState = state;
	}

	@Override
	public final void a(bd animator) {
		float value = ((Float) animator.c()).floatValue();
		patternState.animationProgress = value;
		patternView.invalidate();
	}
}
