/*
 * Click listener that calls finish() on the ClauncherPrivacy it was given, whatever view was
 * clicked.
 */
package com.zenlanor.cma.clauncher;

import android.view.View;

final class PrivacyDismissListener implements View.OnClickListener {
	PrivacyDismissListener(ClauncherPrivacy clauncherprivacy) {
		privacy = clauncherprivacy;
	}

	@Override
	public final void onClick(View view) {
		privacy.finish();
	}

	final ClauncherPrivacy privacy;
}
