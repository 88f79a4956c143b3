/*
 * Caches the applied theme in static state. init reads the preferences and builds an IconTheme;
 * reload and ensureLoaded call init again with the saved context; getTheme hands out the cached
 * theme. Every entry point locks the class, so a reader never sees a half-swapped theme.
 */
package com.zenlanor.cma.iconres;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.text.TextUtils;

import com.zenlanor.cma.clauncher.LauncherApplication;

import java.io.File;

/**
 * Holds the applied icon theme, read from the "spf_theme" preferences: theme_name is an installed
 * theme package, or with is_external_file "true" the folder the theme was unpacked to. No name,
 * "theme_default" or this app's own package mean the built-in theme, the app's own drawables.
 */
public final class ThemeManager {
    public static final String DEFAULT_THEME = "theme_default";

    /**
     * getInstance only creates this object; all theme state is static, so every caller shares it.
     */
    private static ThemeManager instance;
    private static Context appContext;
    private static IconTheme theme;

    private ThemeManager() {
    }

    public static synchronized ThemeManager getInstance() {
        if (instance == null) {
            instance = new ThemeManager();
        }
        return instance;
    }

    /**
     * Reads the applied theme now; call again after a theme is applied.
     */
    public static synchronized void init(Context context) {
        // Keeping the application context avoids holding on to an activity; the context passed in
        // is used only when it has no application context.
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        theme = loadTheme(appContext);
    }

    /**
     * Loads the theme if no init has run yet, using the application's context.
     */
    public static synchronized void ensureLoaded() {
        // Only a null theme triggers a load, and loadTheme never returns null, so after one load
        // an invalid theme is kept until reload or init.
        if (theme == null) {
            reload();
        }
    }

    /**
     * Reads the applied theme again, with the context of the last init or else the application's.
     */
    public static synchronized void reload() {
        // With neither context, nothing is read and the theme stays null, so getTheme returns the
        // empty theme and tries again on its next call.
        Context context = appContext != null ? appContext : LauncherApplication.getInstance();
        if (context != null) {
            init(context);
        }
    }

    /**
     * The applied theme; before any theme could be read, an empty theme that is not valid.
     */
    public static synchronized IconTheme getTheme() {
        ensureLoaded();
        // The fallback is a new object on each call and is not cached.
        return theme != null ? theme : new IconTheme(null, null, null, null);
    }

    private static IconTheme loadTheme(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("spf_theme",
                Context.MODE_PRIVATE | Context.MODE_MULTI_PROCESS);
        String name = prefs.getString("theme_name", null);
        boolean external = Boolean.parseBoolean(prefs.getString("is_external_file", "false"));
        if (external) {
            // A missing or deleted folder still gives a theme, but with no directory, so isValid
            // is false and it finds nothing.
            File dir = TextUtils.isEmpty(name) ? null : new File(name);
            return new IconTheme(name, null, null, dir != null && dir.isDirectory() ? dir : null);
        }
        // An empty name, the default name and this app's package all map to the app's own
        // drawables.
        if (TextUtils.isEmpty(name) || DEFAULT_THEME.equals(name)
                || context.getPackageName().equals(name)) {
            return new IconTheme(DEFAULT_THEME, context.getResources(), context.getPackageName(), null);
        }
        Resources resources = null;
        try {
            resources = context.getPackageManager().getResourcesForApplication(name);
        } catch (PackageManager.NameNotFoundException e) {
            // the theme package was removed: no themed icons
        }
        // The name doubles as the package that getIdentifier searches.
        return new IconTheme(name, resources, name, null);
    }
}
