/*
 * When run, unlocks through the pattern lock view's keyguardUnlock callback, passing 0.
 */
package com.zenlanor.cma.keyguard.view;

final class PatternResetRunnable implements Runnable {
	final KeyguardPatternLockView patternView;

	PatternResetRunnable(KeyguardPatternLockView view) {
		patternView = view;
	}

	@Override
	public final void run() {
		patternView.keyguardUnlock.unlock(0);
	}
}
