/*
 * Gson type token for a WallpaperItem, used when reading the cached wallpaper item back from
 * preferences.
 */
package com.zenlanor.cma.browser;

import com.zenlanor.cma.beauty.center.WallpaperItem;
import com.google.gson.reflect.TypeToken;

final class WallpaperItemLoadType extends TypeToken<WallpaperItem> {
    final TrendingManager manager;

    WallpaperItemLoadType(TrendingManager trendingmanager) {
        super();
        manager = trendingmanager;
    }
}
