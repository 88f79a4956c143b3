/*
 * When run, unlocks through the digital lock view's keyguardUnlock callback, passing 0.
 */
package com.zenlanor.cma.keyguard.view;

final class DigitalLockDelayRunnable implements Runnable {
	final KeyguardDigtalLockView digitalLockView;

	DigitalLockDelayRunnable(KeyguardDigtalLockView view) {
		digitalLockView = view;
	}

	@Override
	public final void run() {
		digitalLockView.keyguardUnlock.unlock(0);
	}
}
