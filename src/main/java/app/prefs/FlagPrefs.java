/*
 * Keeps one-time flags as ints in a private preferences file reached through the application
 * instance: setFlag stores 1, getFlag treats any non-zero value as set, and nothing here clears a
 * flag.
 */
package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.zenlanor.cma.clauncher.LauncherApplication;

/**
 * One-time flags (a hint seen, a dot shown) kept in their own preferences file.
 */
public final class FlagPrefs {
    private static final String FILE = "flag_prefs";

    private FlagPrefs() {
    }

    private static SharedPreferences prefs() {
        return LauncherApplication.getInstance().getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    /**
     * Whether the flag is set; defaultValue (non-zero = set) answers for a flag never written.
     */
    public static boolean getFlag(int defaultValue, String key) {
        // A flag never written falls back to defaultValue, so getFlag(0, k) stays false until
        // setFlag(k) has run.
        return prefs().getInt(key, defaultValue) != 0;
    }

    /**
     * Sets the flag for good.
     */
    public static void setFlag(String key) {
        prefs().edit().putInt(key, 1).commit();
    }
}
