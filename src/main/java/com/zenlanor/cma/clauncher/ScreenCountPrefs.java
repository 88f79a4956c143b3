package com.zenlanor.cma.clauncher;

import android.content.Context;

/**
 * The number of desktop pages the user has made, kept across starts; 0 until a page is added.
 */
final class ScreenCountPrefs {
    private static final String PREFS = "screen_count";
    private static final String KEY = "screen_count";

    private ScreenCountPrefs() {
    }

    static int getScreenCount(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getInt(KEY, 0);
    }

    static void setScreenCount(Context context, int count) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putInt(KEY, count)
                .apply();
    }
}
