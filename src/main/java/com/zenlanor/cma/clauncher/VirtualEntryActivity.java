/*
 * Forwards to this app's home screen, then finishes. It starts a HOME intent limited to its own
 * package with the incoming intent's flags, and if that fails it targets the Launcher class
 * directly.
 */
package com.zenlanor.cma.clauncher;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;


public class VirtualEntryActivity extends CmaActivity{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// prepareForHome runs before super.onCreate, and only when a Launcher instance exists.
		if (Launcher.getInstance() != null) {
			Launcher.getInstance().prepareForHome();
		}
		super.onCreate(savedInstanceState);
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_MAIN);
		intent.removeCategory(Intent.CATEGORY_LAUNCHER);
		intent.addCategory(Intent.CATEGORY_HOME);
		if (getIntent() != null) {
		    intent.setFlags(getIntent().getFlags());
		}
		try {
			intent.setPackage(getPackageName());
			startActivity(intent);
		} catch (Exception e) {
			// Falls back to the Launcher itself; finish always runs either way.
			intent.setComponent(new ComponentName(getApplicationContext(), Launcher.class));
			startActivity(intent);
		} finally {
			finish();
		}
	}
}
