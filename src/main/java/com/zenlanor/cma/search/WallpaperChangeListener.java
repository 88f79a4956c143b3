/*
 * Reacts to wallpaper background changes while IosSearchView keeps it registered: it fetches the
 * current blurred drawable and, if one exists, posts it to the blur view so the swap happens on
 * the UI thread; a null drawable leaves the old background.
 */
package com.zenlanor.cma.search;

import android.graphics.drawable.Drawable;

import com.zenlanor.cma.clauncher.BackgroundCallback;
import com.zenlanor.cma.clauncher.WallpaperUtils;

final class WallpaperChangeListener implements BackgroundCallback {
    final IosSearchView searchView;

    WallpaperChangeListener(IosSearchView searchView) {
        this.searchView = searchView;
    }

    @Override
    public final void onBackgroundChanged() {
        if (searchView.searchRoot != null) {
            Drawable drawable = WallpaperUtils.getBlurDrawable(searchView.launcher);
            if (drawable != null) {
                searchView.blurView.post(new SetBackgroundRunnable(this, drawable));
            }
        }
    }
}
