/*
 * Pattern input handler for unlocking: a non-empty entry is checked against the stored password,
 * calling onUnlockSuccess on a match and onWrongPattern otherwise; empty input does nothing.
 */
package com.zenlanor.cma.keyguard.view;

import android.text.TextUtils;

import com.zenlanor.cma.keyguard.config.KeyguardSettings;

final class PatternUnlockCallback implements PatternInputCallback {
	final KeyguardPatternLockView patternView;

	PatternUnlockCallback(KeyguardPatternLockView view) {
		patternView = view;
	}

	@Override
	public final void onInputSubmitted(String password) {
		if (!TextUtils.isEmpty(password)) {
			patternView.getContext();
			if (KeyguardSettings.checkPassword(password))
				patternView.onUnlockSuccess();
			else
				patternView.onWrongPattern();
		}
	}
}
