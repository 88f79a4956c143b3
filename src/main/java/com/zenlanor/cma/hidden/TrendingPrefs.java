/*
 * Reads go straight to the default preferences of AppContext's instance, and putLong hands its
 * editor to PreferenceApplier.saveEditor. PreferenceUtils uses the same preferences file, so keys
 * in the two classes must not clash.
 */
package com.zenlanor.cma.hidden;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.zenlanor.cma.uninstall.AppContext;
import com.zenlanor.cma.uninstall.PreferenceApplier;

/**
 * Times and flags of the trending features (last memory clean, toolbar switch), kept in the
 * application's default shared preferences.
 */
public final class TrendingPrefs {

    private static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(AppContext.getInstance());
    }

    /** 0 when the key was never written. */
    public static long getLong(String key) {
        return prefs().getLong(key, 0L);
    }

    /**
     * Only longs are written here; the booleans are only read.
     */
    public static void putLong(String key, long value) {
        PreferenceApplier.getInstance().saveEditor(prefs().edit().putLong(key, value));
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return prefs().getBoolean(key, defValue);
    }
}
