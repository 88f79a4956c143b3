/*
 * Turns a WallPaperUnit into ContentValues for one wallpaper row, using ThemeDao's column names,
 * and writes a derived key back into the unit when it had none.
 */
package com.zenlanor.elegant.data;

import android.content.ContentValues;

import com.common.util.codec.Md5Util;
import com.zenlanor.elegant.model.WallPaperUnit;

/**
 * Builds the wallpaper-table row of a unit.
 */
public final class WallPaperValuesBuilder {

    private WallPaperValuesBuilder() {
    }

    /**
     * Row of a unit whose download starts (state 3) or has finished (state 2). A unit without a
     * row key gets md5(url) as one, so the row can be found again; null for a unit without url.
     */
    public static ContentValues buildValues(WallPaperUnit unit, boolean downloading) {
        if (unit == null || unit.url == null) {
            return null;
        }
        if (unit.onlyId == null) {
            // The key is written into the unit itself, so later calls and other code see the same
            // only_id.
            unit.onlyId = Md5Util.md5(unit.url);
        }
        ContentValues values = new ContentValues();
        values.put(ThemeDao.COLUMN_ONLY_ID, unit.onlyId);
        values.put(ThemeDao.COLUMN_WALLPAPER_ID, unit.wallpaperId);
        values.put(ThemeDao.COLUMN_TITLE, unit.title);
        values.put(ThemeDao.COLUMN_URL, unit.url);
        values.put(ThemeDao.COLUMN_IMAGE_URL, unit.imageUrl);
        // Left out when null, so an update with these values keeps a path already stored.
        if (unit.localPath != null) {
            values.put(ThemeDao.COLUMN_LOCAL_PATH, unit.localPath);
        }
        values.put(ThemeDao.COLUMN_STATE, downloading ? 3 : 2);
        return values;
    }
}
