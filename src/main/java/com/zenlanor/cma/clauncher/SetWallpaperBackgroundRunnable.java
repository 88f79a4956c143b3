/*
 * Sets the stored drawable as the background of the launcher's blurBackgroundView, reaching the
 * launcher through the outer WallpaperBlurCallback, which posts this on that same view.
 */
package com.zenlanor.cma.clauncher;

import android.graphics.drawable.Drawable;

final class SetWallpaperBackgroundRunnable implements Runnable {
    final Drawable drawable;
    final WallpaperBlurCallback outer;

    SetWallpaperBackgroundRunnable(WallpaperBlurCallback wallpaperBlurCallbacks, Drawable drawable) {
        this.outer = wallpaperBlurCallbacks;
        this.drawable = drawable;
    }

    @Override
    public final void run() {
        this.outer.launcher.blurBackgroundView.setBackgroundDrawable(this.drawable);
    }
}
