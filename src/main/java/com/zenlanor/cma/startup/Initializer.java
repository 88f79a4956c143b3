/*
 * Provides two static startup hooks: init, which checks a private flag, and setup, which takes a
 * Context.
 */
package com.zenlanor.cma.startup;

import android.content.Context;

public final class Initializer {

	private static boolean initialized = false;

	public static void init() {
		boolean primaryLang = false;
		if (!initialized && primaryLang) {
			initialized = true;
		}
	}

	public static void setup(Context context) {
	}

}
