package com.zenlanor.cma.clauncher;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.storeos.ilauncher.iphonex.applelauncher.R;

/**
 * When the blurred wallpaper is ready, posts it to the apps container's blur view; nothing happens
 * if the container, view or drawable is missing.
 */
final class BlurBackgroundCallback implements DrawableLoadCallback {
    final Launcher launcher;

    BlurBackgroundCallback(Launcher launcher) {
        this.launcher = launcher;
    }

    @Override
    public final void onLoaded() {
        if (this.launcher.appsContainer != null) {
            Drawable drawable = WallpaperUtils.getBlurredWallpaper(this.launcher);
            View view = this.launcher.appsContainer.findViewById(R.id.blur_bg);
            if (drawable != null && view != null) {
                // Posted through the view so the background is set on the UI thread.
                view.post(new SetBlurBackgroundRunnable(this, view, drawable));
            }
        }
    }
}
