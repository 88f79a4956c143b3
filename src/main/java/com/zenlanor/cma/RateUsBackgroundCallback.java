/*
 * On a background change, reads the wallpaper drawable for the rate-us activity and posts a
 * BackgroundDrawableSetter to its root view, so the drawable is applied on the view's UI thread.
 */
package com.zenlanor.cma;

import android.graphics.drawable.Drawable;

import com.zenlanor.cma.clauncher.BackgroundCallback;
import com.zenlanor.cma.clauncher.WallpaperUtils;

final class RateUsBackgroundCallback implements BackgroundCallback {
    final RateUsActivity activity;
    
    RateUsBackgroundCallback(RateUsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onBackgroundChanged() {
        Drawable wallpaperDrawable = WallpaperUtils.getWallpaperDrawable(activity);
        // A null wallpaper leaves the current background unchanged.
        if (wallpaperDrawable != null) {
            activity.rootView.post(new BackgroundDrawableSetter(this, wallpaperDrawable));
        }
    }
}
