/*
 * Static accessors for two ints in the private "screen_count" preferences file: the page count and
 * the default home page. Both read as 0 when absent. Writes use apply, so they return at once and
 * reach the disk asynchronously.
 */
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

    /**
     * Reads the stored page count, or 0 when none has been saved.
     */
    static int getScreenCount(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getInt(KEY, 0);
    }

    static void setScreenCount(Context context, int count) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putInt(KEY, count)
                .apply();
    }

    private static final String DEFAULT_KEY = "default_screen";

    /** The page home goes to, 0 until the user picks another in the screen manager. */
    static int getDefaultScreen(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getInt(DEFAULT_KEY, 0);
    }

    static void setDefaultScreen(Context context, int screen) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putInt(DEFAULT_KEY, screen)
                .apply();
    }
}
