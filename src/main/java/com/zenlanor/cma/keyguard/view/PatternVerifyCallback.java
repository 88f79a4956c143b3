/*
 * Pattern input handler for confirming the current pattern: a non-empty entry is checked against
 * the stored password and reported to verifyCallback as success or failure. It changes no view
 * state, and with no verifyCallback the result is dropped.
 */
package com.zenlanor.cma.keyguard.view;

import android.text.TextUtils;

import com.zenlanor.cma.keyguard.config.KeyguardSettings;

final class PatternVerifyCallback implements PatternInputCallback {
	final KeyguardPatternLockView patternView;

	PatternVerifyCallback(KeyguardPatternLockView view) {
		patternView = view;
	}

	@Override
	public final void onInputSubmitted(String password) {
		if (!TextUtils.isEmpty(password)) {
			patternView.getContext();
			if (KeyguardSettings.checkPassword(password)) {
				if (patternView.verifyCallback != null)
					patternView.verifyCallback.onSuccess();
			} else if (patternView.verifyCallback != null) {
				patternView.verifyCallback.onFailure();
			}
		}

	}
}
