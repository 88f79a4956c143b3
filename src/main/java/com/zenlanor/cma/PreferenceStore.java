/*
 * Lazily created singleton over one private SharedPreferences file. It keeps two groups of int
 * entries, told apart by key prefix. Wallpaper entries are read with a default and written by
 * setGalleryWallpaper. Offset entries are read and written per category, and reset clears them as
 * a group.
 */
package com.zenlanor.cma;

import android.content.Context;
import android.content.SharedPreferences;

import com.zenlanor.cma.uninstall.AppContext;

/**
 * Folder settings kept in the "folder_store" preferences: the background picture type of each
 * folder (-50 none, -51 downloaded for the folder type, -52 picked from the gallery) and the
 * recommendation paging offset of each folder category.
 */
public final class PreferenceStore {
    private static final String NAME = "folder_store";
    private static final String WALLPAPER_PREFIX = "wallpaper_";
    private static final String OFFSET_PREFIX = "recommend_offset_";
    /**
     * Created on the first getInstance call and shared afterwards.
     */
    private static PreferenceStore instance;
    private final SharedPreferences prefs;

    private PreferenceStore(Context context) {
        prefs = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    /**
     * Synchronized so that concurrent first calls still create only one store.
     */
    public static synchronized PreferenceStore getInstance() {
        if (instance == null) {
            instance = new PreferenceStore(AppContext.getInstance());
        }
        return instance;
    }

    public int getWallpaperType(String key) {
        // A folder key that was never written reads as -50.
        return prefs.getInt(WALLPAPER_PREFIX + key, -50);
    }

    /** The folder now shows a picture from the gallery. */
    public void setGalleryWallpaper(String key) {
        // apply() writes in the background; a read right after it already sees the new value.
        prefs.edit().putInt(WALLPAPER_PREFIX + key, -52).apply();
    }

    /** Offset of the next page of recommendations for the category. */
    public int getRecommendPage(String category) {
        // Reads the same key that saveOffset writes, e.g. category "news" gives
        // "recommend_offset_news"; defaults to 0 when unsaved.
        return prefs.getInt(OFFSET_PREFIX + category, 0);
    }

    public void saveOffset(String category, int offset) {
        prefs.edit().putInt(OFFSET_PREFIX + category, offset).apply();
    }

    /** Forgets every recommendation offset, so paging starts again from the first page. */
    public void reset() {
        SharedPreferences.Editor editor = prefs.edit();
        // The prefix filter leaves wallpaper entries untouched, and an empty store removes
        // nothing.
        for (String key : prefs.getAll().keySet()) {
            if (key.startsWith(OFFSET_PREFIX)) {
                editor.remove(key);
            }
        }
        // All removals go through one editor and take effect in a single apply.
        editor.apply();
    }
}
