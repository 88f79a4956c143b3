/*
 * Writes debug log lines only while debugEnabled is true; the static block clears that flag in the
 * publish environment.
 */
package com.zenlanor.cma.clauncher.menu;

import android.util.Log;

import com.zenlanor.cma.ServerConfig;
import com.zenlanor.cma.BuildEnvironment;

public final class DebugLog {

	public static void log(String msg) {
		if (debugEnabled)
			Log.d("testuser", msg);
	}

	public static boolean debugEnabled = true;

	static {
		if (ServerConfig.environment == BuildEnvironment.publish)
			debugEnabled = false;
		else
			debugEnabled = true;
	}

} // end of DebugLog
