/*
 * Reads go straight to the default preferences of AppContext's instance. Writes hand the edited
 * editor to PreferenceApplier.saveEditor instead of committing here, so when they land depends on
 * that class.
 */
package com.zenlanor.cma.hidden;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.zenlanor.cma.uninstall.AppContext;
import com.zenlanor.cma.uninstall.PreferenceApplier;

/**
 * Flags kept in the application's default shared preferences.
 */
public final class PreferenceUtils {

    private static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(AppContext.getInstance());
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return prefs().getBoolean(key, defValue);
    }

    public static void putBoolean(String key, boolean value) {
        PreferenceApplier.getInstance().saveEditor(prefs().edit().putBoolean(key, value));
    }
}
