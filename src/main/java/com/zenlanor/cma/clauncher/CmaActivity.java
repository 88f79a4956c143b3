/*
 * Base activity that registers itself with the LauncherApplication in onCreate and unregisters in
 * onDestroy. It also exposes a destroyed flag.
 */
package com.zenlanor.cma.clauncher;

import android.os.Bundle;

public class CmaActivity extends FixeOrientationActivity {


	private LauncherApplication app;
	/**
	 * Reads false from onCreate until super.onDestroy returns. It is set last, so it still reads
	 * false during the superclass teardown.
	 */
	public boolean destroyed;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		app = (LauncherApplication) getApplication();
		if (app != null) {
			app.registerActivity(this);
		}
		destroyed = false;
	}
	
	@Override
	protected void onDestroy() {
		if (app != null) {
			app.unregisterActivity(this);
		}
		super.onDestroy();
		destroyed = true;
	}
	
}
