/*
 * Gson type token for a WallpaperItem, used when writing the cached wallpaper item to preferences.
 */
package com.zenlanor.cma.browser;

import com.zenlanor.cma.beauty.center.WallpaperItem;
import com.google.gson.reflect.TypeToken;

final class WallpaperItemSaveType extends TypeToken<WallpaperItem> {
    final TrendingManager manager;

    WallpaperItemSaveType(TrendingManager trendingmanager) {
        super();
        manager = trendingmanager;
    }
}
