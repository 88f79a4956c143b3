/*
 * Listens for wallpaper changes for BrowserActivity: it fetches the new wallpaper drawable and
 * posts a SetBackgroundTask to blurBackground, so the change runs on that view's UI thread.
 */
package com.zenlanor.cma.browser;

import android.graphics.drawable.Drawable;

import com.zenlanor.cma.clauncher.BackgroundCallback;
import com.zenlanor.cma.clauncher.WallpaperUtils;

final class WallpaperListener implements BackgroundCallback {

    final BrowserActivity browserActivity;
    
    WallpaperListener(BrowserActivity browserActivity) {
        this.browserActivity = browserActivity;
    }
    
    @Override
    public final void onBackgroundChanged() {
        final Drawable drawable = WallpaperUtils.getWallpaperDrawable(browserActivity);
        // A null drawable is ignored, so the old background stays.
        if (drawable != null) {
            browserActivity.blurBackground.post(new SetBackgroundTask(this, drawable));
        }
    }
}
