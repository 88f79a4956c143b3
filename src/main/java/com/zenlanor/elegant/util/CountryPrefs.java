/*
 * Small values of the theme centre, spread over several SharedPreferences files: elegant_prefs
 * holds the region as Gson JSON, the wallpaper name, the apply count, the home-data flag and the
 * country type. The bubble file tracks unseen downloads, latest_theme_list holds rotation offsets
 * and theme_downloads holds per-theme counts. Writers use apply, so the disk write is asynchronous
 * but reads in the same process see the value at once.
 */
package com.zenlanor.elegant.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.zenlanor.elegant.model.CountryModel;

/**
 * Preferences of the theme centre: the chosen region, the current wallpaper and the download
 * badge. The badge holds one key per finished download not yet viewed, in the
 * "downLoadBubble_wallpaper" file the badge counts.
 */
public final class CountryPrefs {

    private static final String PREFS = "elegant_prefs";

    private static final String BUBBLE_PREFS = "downLoadBubble_wallpaper";

    private CountryPrefs() {
    }

    private static SharedPreferences prefs(Context ctx) {
        return ctx.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /**
     * The saved region, or null when none is saved.
     */
    public static CountryModel getCountry(Context ctx) {
        // Only this reader tolerates a null context; the other methods need one.
        if (ctx == null) {
            return null;
        }
        String json = prefs(ctx).getString("country", null);
        // Missing and unparsable JSON both give null, and bad JSON is left stored.
        if (json == null) {
            return null;
        }
        try {
            return new Gson().fromJson(json, CountryModel.class);
        } catch (JsonParseException e) {
            return null;
        }
    }

    public static void saveCountry(Context ctx, CountryModel country) {
        // A null country is stored as the JSON text null, which getCountry reads back as null.
        prefs(ctx).edit().putString("country", new Gson().toJson(country)).apply();
    }

    /**
     * File name of the wallpaper last applied from the centre (md5 of its url).
     */
    public static String getCurrentWallpaper(Context ctx) {
        return prefs(ctx).getString("current_wallpaper", null);
    }

    public static String getCurrentWallpaperName(Context ctx) {
        // Returns the same value as getCurrentWallpaper.
        return getCurrentWallpaper(ctx);
    }

    public static void setCurrentWallpaper(Context ctx, String fileName) {
        prefs(ctx).edit().putString("current_wallpaper", fileName).apply();
    }

    public static int getWallpaperApplyCount(Context ctx) {
        // 0 until a count is first set.
        return prefs(ctx).getInt("wallpaper_apply_count", 0);
    }

    public static void setWallpaperApplyCount(Context ctx, int count) {
        prefs(ctx).edit().putInt("wallpaper_apply_count", count).apply();
    }

    /**
     * Marks every finished download as viewed.
     */
    public static void clearDownloadBubble(Context ctx) {
        // Removing every key brings the badge count to zero.
        ctx.getSharedPreferences(BUBBLE_PREFS, Context.MODE_PRIVATE).edit().clear().apply();
    }

    public static void removeDownloadBubble(Context ctx, String key) {
        // Removes one unseen download; an absent key changes nothing.
        ctx.getSharedPreferences(BUBBLE_PREFS, Context.MODE_PRIVATE).edit().remove(key).apply();
    }

    /** Row offset of the daily rotation of a theme list (see ThemeRowAdapter.addItems). */
    public static void saveMoveIndex(Context ctx, int move, int listType) {
        // The key carries the list type, so listType 2 uses theme_current_move_index2 and each
        // list keeps its own offset.
        ctx.getSharedPreferences("latest_theme_list", Context.MODE_PRIVATE).edit()
                .putInt("theme_current_move_index" + listType, move).apply();
    }

    /** Counts the finished downloads of a theme. */
    public static void recordDownload(Context ctx, String themeId) {
        SharedPreferences downloads = ctx.getSharedPreferences("theme_downloads", Context.MODE_PRIVATE);
        // Reads and then writes the count, so the first call for a theme stores 1.
        downloads.edit().putInt(themeId, downloads.getInt(themeId, 0) + 1).apply();
    }

    /** Forgets the download count of a theme whose package went. */
    public static void removeThemeName(Context ctx, String themeName) {
        // Removes the count stored under this name; it matches recordDownload's entry only when
        // the name equals the themeId used there.
        ctx.getSharedPreferences("theme_downloads", Context.MODE_PRIVATE).edit().remove(themeName)
                .apply();
    }

    /** Notes that the store's home data (the picks header) has been served once. */
    public static void markHomeDataLoaded(Context ctx) {
        // The flag is only ever set to true here.
        prefs(ctx).edit().putBoolean("home_data_loaded", true).apply();
    }

    /** The stored country type (1: a region served without ads); 0 while none is stored. */
    public static int getCountryType(Context ctx) {
        // Reads 0 until a country type is stored.
        return prefs(ctx).getInt("country_type", 0);
    }
}
