/*
 * Click listener that calls cancel() on the pattern lock view it was built with; the root view
 * attaches it to the cancel text.
 */
package com.zenlanor.cma.keyguard.view;

import android.view.View;

final class CancelClickListener implements View.OnClickListener {
	final KeyguardViewRoot root;
	final KeyguardPatternLockView patternView;

	CancelClickListener(KeyguardViewRoot root, KeyguardPatternLockView view) {
		this.root = root;
		patternView = view;
	}

	@Override
	public final void onClick(View view) {
		patternView.cancel();
	}
}
