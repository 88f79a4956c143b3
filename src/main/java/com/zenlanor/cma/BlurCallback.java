/*
 * Keeps FeedBackActivity's background in step with the wallpaper: on each change it fetches the
 * current wallpaper drawable and, when one exists, hands it to SetBackgroundRunnable through the
 * blur view.
 */
package com.zenlanor.cma;

import android.graphics.drawable.Drawable;

import com.zenlanor.cma.clauncher.BackgroundCallback;
import com.zenlanor.cma.clauncher.WallpaperUtils;

final class BlurCallback implements BackgroundCallback {
    final FeedBackActivity activity;

    BlurCallback(FeedBackActivity activity) {
        super();
        this.activity = activity;
    }

    public final void onBackgroundChanged() {
        final Drawable background = WallpaperUtils.getWallpaperDrawable(activity);
        // A null wallpaper leaves the current background alone; View.post applies the new one on
        // the UI thread.
        if (background != null) {
            activity.blurView.post(new SetBackgroundRunnable(this, background));
        }
    }
}
