/*
 * On any click, calls finish() on the ClauncherPrivacy instance passed to the constructor.
 */
package com.zenlanor.cma.clauncher;

import android.view.View;

final class PrivacyFinishListener implements View.OnClickListener {
	PrivacyFinishListener(ClauncherPrivacy clauncherprivacy) {
		privacy = clauncherprivacy;
	}

	@Override
	public final void onClick(View view) {
		privacy.finish();
	}

	final ClauncherPrivacy privacy;
}
