/*
 * Loads, off the main thread, the wallpapers of the wallpaper table that are downloaded (state 2)
 * and have a local file. It keeps the last list so that a restarted loader can deliver it at once.
 */
package com.zenlanor.elegant.loader;

import android.content.Context;
import android.support.v4.content.AsyncTaskLoader;

import com.zenlanor.elegant.data.ThemeDao;
import com.zenlanor.elegant.model.WallPaperUnit;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the downloaded wallpapers (state 2) of the wallpaper table.
 */
public class WallpaperLoader extends AsyncTaskLoader<List<WallPaperUnit>> {

    /**
     * Last list delivered. It is null until the first load and again after a reset, which forces a
     * fresh load.
     */
    private List<WallPaperUnit> units;

    public WallpaperLoader(Context context) {
        super(context);
    }

    @Override
    public List<WallPaperUnit> loadInBackground() {
        List<WallPaperUnit> downloaded = new ArrayList<WallPaperUnit>();
        for (WallPaperUnit unit : ThemeDao.queryWallpapers(getContext())) {
            if (unit.state == 2 && unit.localPath != null) {
                downloaded.add(unit);
            }
        }
        return downloaded;
    }

    @Override
    public void deliverResult(List<WallPaperUnit> data) {
        // Cached even while the loader is stopped, so onStartLoading can hand it over later.
        units = data;
        if (isStarted()) {
            super.deliverResult(data);
        }
    }

    @Override
    protected void onStartLoading() {
        if (units != null) {
            deliverResult(units);
        }
        // Reloads when content changed while stopped or when nothing is cached yet; otherwise the
        // cached list just delivered stands.
        if (takeContentChanged() || units == null) {
            forceLoad();
        }
    }

    @Override
    protected void onStopLoading() {
        cancelLoad();
    }

    @Override
    protected void onReset() {
        onStopLoading();
        units = null;
    }
}
