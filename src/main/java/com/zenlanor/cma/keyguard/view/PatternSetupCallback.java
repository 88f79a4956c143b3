/*
 * Pattern input handler for setting a new pattern. A matching second entry saves the PATTERN lock
 * type and the password, then reports success. A mismatch clears the held entry, shows the error
 * tip and reports failure, so the next entry begins the setup again.
 */
package com.zenlanor.cma.keyguard.view;

import android.content.res.Resources;
import android.text.TextUtils;
import android.widget.TextView;

import com.zenlanor.cma.keyguard.config.KeyguardSettings;
import com.zenlanor.cma.keyguard.settings.LockType;
import com.storeos.ilauncher.iphonex.applelauncher.R;

final class PatternSetupCallback implements PatternInputCallback {
	final KeyguardPatternLockView patternView;

	PatternSetupCallback(KeyguardPatternLockView view) {
		patternView = view;
	}

	@Override
	public final void onInputSubmitted(String password) {
		// Empty input is ignored, and the held entry and tip stay unchanged.
		if (!TextUtils.isEmpty(password)) {
			// The first input is stored and must be repeated to confirm it.
			if (TextUtils.isEmpty(patternView.firstPattern)) {
				patternView.firstPattern = password;
				TextView tipView = patternView.tipView;
				Resources resources = patternView.getResources();
				int tipId = R.string.keyguard_pattern_view_ag;
				tipView.setText(resources.getString(tipId));
				// The drawn pattern is cleared so the confirmation can be drawn on an empty grid.
				patternView.patternView.clearPattern();
			} else {
				if (!patternView.firstPattern.equals(password)) {
					patternView.firstPattern = null;
					patternView.onWrongPattern();
					TextView errorView = patternView.tipView;
					Resources errorResources = patternView.getResources();
					int errorId = R.string.keyguard_pattern_view_tip;
					errorView.setText(errorResources.getString(errorId));
					if (patternView.setupCallback != null) {
						patternView.setupCallback.onFailure();
					}

					return;
				}

				patternView.getContext();
				// The lock type is set before the password; setupCallback is optional and is
				// checked for null on both the success and failure paths.
				KeyguardSettings.setLockType(LockType.PATTERN);
				patternView.getContext();
				KeyguardSettings.setPassword(password);
				if (patternView.setupCallback != null) {
					patternView.setupCallback.onSuccess();
				}
			}

		}
	}
}
