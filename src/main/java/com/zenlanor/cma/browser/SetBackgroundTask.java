/*
 * Runnable that sets a given drawable as the background of the browser activity's blur view,
 * reached through the listener. Since it changes a view, it has to run on the UI thread.
 */
package com.zenlanor.cma.browser;

import android.graphics.drawable.Drawable;

final class SetBackgroundTask implements Runnable {
    final WallpaperListener listener;
    final Drawable background;

    SetBackgroundTask(WallpaperListener wallpaperlistener, Drawable drawable) {
        listener = wallpaperlistener;
        background = drawable;
    }

    @Override
    public final void run() {
        listener.browserActivity.blurBackground.setBackgroundDrawable(background);
    }
}
