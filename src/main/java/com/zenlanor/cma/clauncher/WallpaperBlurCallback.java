/*
 * When loading completes, fetches the blurred wallpaper. If it is not null, it posts
 * SetWallpaperBackgroundRunnable to blurBackgroundView, so the background is set on that view's
 * thread.
 */
package com.zenlanor.cma.clauncher;

import android.graphics.drawable.Drawable;

final class WallpaperBlurCallback implements DrawableLoadCallback {
    final Launcher launcher;

    WallpaperBlurCallback(Launcher launcher) {
        this.launcher = launcher;
    }

    @Override
    public final void onLoaded() {
        Drawable drawable = WallpaperUtils.getBlurredWallpaper(this.launcher);
        if (drawable != null) {
            this.launcher.blurBackgroundView.post(new SetWallpaperBackgroundRunnable(this, drawable));
        }
    }
}
