/*
 * Static helpers over the same "spf_theme" preferences that ThemeManager reads. Each call opens
 * them afresh in multi-process mode, so values saved by another process can be seen.
 */
package com.zenlanor.cma.iconres;

import android.content.Context;

/**
 * Where the selected theme lives and what became of its wallpaper, kept with the applied theme in
 * the "spf_theme" preferences.
 */
public final class StorageDirs {
    private StorageDirs() {
    }

    private static android.content.SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("spf_theme",
                Context.MODE_PRIVATE | Context.MODE_MULTI_PROCESS);
    }

    /**
     * The folder of the selected unpacked theme; null when a package or the built-in theme is
     * selected.
     */
    public static String getSelectedThemePath(Context context) {
        android.content.SharedPreferences prefs = prefs(context);
        // is_external_file is stored as a string: "true" in any letter case counts, and a missing
        // key reads as false.
        return Boolean.parseBoolean(prefs.getString("is_external_file", "false"))
                ? prefs.getString("theme_name", null) : null;
    }

    /** Records whether the theme's wallpaper was set. */
    public static void saveThemeApplied(Context context, boolean wallpaperSet) {
        // commit writes synchronously, so the flag is on disk before this returns.
        prefs(context).edit().putBoolean("theme_wallpaper_applied", wallpaperSet).commit();
    }

    /**
     * The folder the applied theme was unpacked to, else files/.cma_theme where themes unpack.
     */
    public static String getBaseDir(Context context) {
        String path = getSelectedThemePath(context);
        // For example, with no folder theme selected, this is <files dir>/.cma_theme.
        return path != null ? path : new java.io.File(context.getFilesDir(), ".cma_theme").getPath();
    }
}
