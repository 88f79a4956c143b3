/*
 * Receives unlock success and failure from a password view, and decides whether unlocking is
 * allowed.
 */
package com.zenlanor.cma.keyguard.view;

public interface PasswordActionListener {
	void onUnlockSuccess();
	void onUnlockFailure();
	boolean canUnlock();
}
