/*
 * Wraps the content resolver for two tables: theme rows become ThemeInfoModel objects and
 * wallpaper rows WallPaperUnit objects, with column names given as constants here. Every method
 * first gets its table uri from the AppDataManager singleton and does nothing, or returns an empty
 * list, false or null, when that uri is null. Theme rows are keyed by identifier and wallpaper
 * rows by only_id or url; saveTheme replaces a row by deleting it first, and reads copy the stored
 * status into the model's state so updateTheme can write it back.
 */
package com.zenlanor.elegant.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.zenlanor.elegant.AppDataManager;
import com.zenlanor.elegant.AppUtils;
import com.zenlanor.elegant.model.ThemeInfoModel;
import com.zenlanor.elegant.model.WallPaperUnit;

import java.io.File;
import java.util.ArrayList;

/**
 * Reads and writes the theme and wallpaper tables of the elegant content provider.
 */
public final class ThemeDao {

    public static final String COLUMN_IDENTIFIER = "identifier";
    public static final String COLUMN_STATUS = "status";
    public static final String COLUMN_THEME_ID = "themeId";
    public static final String COLUMN_TYPE = "type";
    public static final String COLUMN_DOWNLOAD_URL = "downloadUrl";
    public static final String COLUMN_IMAGE_PATH = "imagePath";

    public static final String COLUMN_ONLY_ID = "only_id";
    public static final String COLUMN_WALLPAPER_ID = "wallpaperId";
    public static final String COLUMN_TITLE = "title";
    public static final String COLUMN_URL = "url";
    public static final String COLUMN_IMAGE_URL = "imageUrl";
    public static final String COLUMN_LOCAL_PATH = "localPath";
    public static final String COLUMN_STATE = "state";

    private ThemeDao() {
    }

    /**
     * Themes of the theme table matching the selection (all when it is null).
     */
    public static ArrayList<ThemeInfoModel> query(Context ctx, String selection,
            String[] selectionArgs) {
        ArrayList<ThemeInfoModel> themes = new ArrayList<ThemeInfoModel>();
        // Each theme-table method asks getLauncherUri with these same arguments; a null uri gives
        // an empty list.
        Uri uri = AppDataManager.getInstance().getLauncherUri(ctx, true, 291);
        Cursor cursor = uri == null ? null
                : ctx.getContentResolver().query(uri, null, selection, selectionArgs, null);
        if (cursor == null) {
            return themes;
        }
        try {
            while (cursor.moveToNext()) {
                ThemeInfoModel model = new ThemeInfoModel();
                model.identifier = cursor.getString(cursor.getColumnIndex(COLUMN_IDENTIFIER));
                model.themeId = cursor.getString(cursor.getColumnIndex(COLUMN_THEME_ID));
                model.type = cursor.getString(cursor.getColumnIndex(COLUMN_TYPE));
                model.downloadUrl = cursor.getString(cursor.getColumnIndex(COLUMN_DOWNLOAD_URL));
                model.imagePath = cursor.getString(cursor.getColumnIndex(COLUMN_IMAGE_PATH));
                model.status = cursor.getInt(cursor.getColumnIndex(COLUMN_STATUS));
                // state starts equal to the stored status; updateTheme writes state back, so a
                // caller changes state, not status.
                model.state = model.status;
                themes.add(model);
            }
        } finally {
            // Closed in finally so an exception while reading still releases the cursor.
            cursor.close();
        }
        return themes;
    }

    /** The stored theme of the store's theme id, or null. */
    public static ThemeInfoModel findTheme(Context ctx, String themeId) {
        // Matches the themeId column exactly; with several matches the first one returned wins.
        ArrayList<ThemeInfoModel> themes = query(ctx, COLUMN_THEME_ID + " = ?",
                new String[] {themeId});
        return themes.isEmpty() ? null : themes.get(0);
    }

    public static ArrayList<ThemeInfoModel> queryThemes(Context ctx, String selection,
            String[] selectionArgs) {
        return query(ctx, selection, selectionArgs);
    }

    /**
     * Stores the theme's state in its row.
     */
    public static void updateTheme(Context ctx, ThemeInfoModel model) {
        Uri uri = AppDataManager.getInstance().getLauncherUri(ctx, true, 291);
        // A model without identifier cannot name its row and is skipped.
        if (uri == null || model == null || model.identifier == null) {
            return;
        }
        ContentValues values = new ContentValues();
        // Only the status column is written; the other columns keep their stored values.
        values.put(COLUMN_STATUS, model.state);
        ctx.getContentResolver().update(uri, values, COLUMN_IDENTIFIER + " = ?",
                new String[] {model.identifier});
    }

    public static void deleteTheme(Context ctx, String identifier) {
        Uri uri = AppDataManager.getInstance().getLauncherUri(ctx, true, 291);
        if (uri == null || identifier == null) {
            return;
        }
        // Removes every row whose identifier matches; no match deletes nothing.
        ctx.getContentResolver().delete(uri, COLUMN_IDENTIFIER + " = ?", new String[] {identifier});
    }

    /**
     * Every row of the wallpaper table. A finished download without a stored path gets the
     * path of its file under ".WallpaperResources".
     */
    public static ArrayList<WallPaperUnit> queryWallpapers(Context ctx) {
        ArrayList<WallPaperUnit> units = new ArrayList<WallPaperUnit>();
        // The wallpaper table is reached through the same call with a different last argument.
        Uri uri = AppDataManager.getInstance().getLauncherUri(ctx, true, 564);
        Cursor cursor = uri == null ? null
                : ctx.getContentResolver().query(uri, null, null, null, null);
        if (cursor == null) {
            return units;
        }
        try {
            while (cursor.moveToNext()) {
                WallPaperUnit unit = new WallPaperUnit();
                unit.onlyId = cursor.getString(cursor.getColumnIndex(COLUMN_ONLY_ID));
                unit.wallpaperId = cursor.getString(cursor.getColumnIndex(COLUMN_WALLPAPER_ID));
                unit.title = cursor.getString(cursor.getColumnIndex(COLUMN_TITLE));
                unit.url = cursor.getString(cursor.getColumnIndex(COLUMN_URL));
                unit.imageUrl = cursor.getString(cursor.getColumnIndex(COLUMN_IMAGE_URL));
                unit.localPath = cursor.getString(cursor.getColumnIndex(COLUMN_LOCAL_PATH));
                unit.state = cursor.getInt(cursor.getColumnIndex(COLUMN_STATE));
                unit.downloadState = unit.state;
                // State 2 marks a finished download, as in WallPaperValuesBuilder; only such rows
                // without a path get one, built from the url under ".WallpaperResources".
                if (unit.localPath == null && unit.state == 2) {
                    File file = AppUtils.getCachedFile(ctx, ".WallpaperResources", unit.url);
                    if (file != null) {
                        // getCachedFile names the file whether or not it exists, so localPath can
                        // point at a file that is not there.
                        unit.localPath = file.getAbsolutePath();
                    }
                }
                units.add(unit);
            }
        } finally {
            cursor.close();
        }
        return units;
    }

    /**
     * Removes the unit's row; the row is found by the unit's url.
     */
    public static void deleteWallpaper(Context ctx, WallPaperUnit unit) {
        Uri uri = AppDataManager.getInstance().getLauncherUri(ctx, true, 564);
        if (uri == null || unit == null || unit.url == null) {
            return;
        }
        // Every row with this url goes, whatever its only_id.
        ctx.getContentResolver().delete(uri, COLUMN_URL + " = ?", new String[] {unit.url});
    }

    /**
     * Whether the table at uri has a row with this only_id.
     */
    public static boolean exists(Context ctx, Uri uri, String onlyId) {
        // The uri is the caller's, so this check works on any table that has an only_id column.
        if (uri == null || onlyId == null) {
            return false;
        }
        // Only the row count is needed, hence the one-column projection.
        Cursor cursor = ctx.getContentResolver().query(uri, new String[] {COLUMN_ONLY_ID},
                COLUMN_ONLY_ID + " = ?", new String[] {onlyId}, null);
        if (cursor == null) {
            return false;
        }
        try {
            return cursor.getCount() > 0;
        } finally {
            cursor.close();
        }
    }

    /** Stores a theme row (identifier, id, folder, url, image, state), replacing an older one. */
    public static void saveTheme(Context ctx, ThemeInfoModel model) {
        Uri uri = AppDataManager.getInstance().getLauncherUri(ctx, true, 291);
        if (uri == null || model == null || model.identifier == null) {
            return;
        }
        // Deleting first turns the insert into a replacement; without it a second save of the same
        // identifier would leave two rows or, where the column is unique, fail.
        deleteTheme(ctx, model.identifier);
        ContentValues values = new ContentValues();
        values.put(COLUMN_IDENTIFIER, model.identifier);
        // The themeId column takes the package name when the model has one, else its themeId, so
        // findTheme must be given whichever was stored.
        values.put(COLUMN_THEME_ID, model.packageName != null ? model.packageName : model.themeId);
        values.put(COLUMN_TYPE, model.fileType);
        values.put(COLUMN_DOWNLOAD_URL, model.downloadUrl);
        values.put(COLUMN_IMAGE_PATH, model.getImageUrl());
        values.put(COLUMN_STATUS, model.state);
        ctx.getContentResolver().insert(uri, values);
    }

    /** The stored theme of this name (its identifier), or null when none is stored. */
    public static ThemeInfoModel queryThemeByName(Context ctx, String name) {
        // Same lookup as findTheme but on the identifier column.
        ArrayList<ThemeInfoModel> themes = query(ctx, COLUMN_IDENTIFIER + " = ?", new String[] {name});
        return themes.isEmpty() ? null : themes.get(0);
    }
}
