/*
 * Timer task that advances the pattern view's timer state, then requests a redraw with
 * postInvalidate, which may be called off the UI thread.
 */
package com.zenlanor.cma.keyguard.view;

import java.util.TimerTask;

final class PatternInvalidateTask extends TimerTask {
	final KeyguardViewPasswordPatternView patternView;

	PatternInvalidateTask(KeyguardViewPasswordPatternView view) {
		patternView = view;
	}

	@Override
	public final void run() {
		patternView.onTimerTick();
		patternView.postInvalidate();
	}
}
