/*
 * Applies a blurred drawable to the search view's blur layer; it is posted through View.post so
 * the change runs on the UI thread.
 */
package com.zenlanor.cma.search;

import android.graphics.drawable.Drawable;

final class SetBackgroundRunnable implements Runnable {
    final WallpaperChangeListener owner;
    final Drawable drawable;

    SetBackgroundRunnable(WallpaperChangeListener owner, Drawable drawable) {
        this.owner = owner;
        this.drawable = drawable;
    }

    @Override
    public final void run() {
        owner.searchView.blurView.setBackgroundDrawable(drawable);
    }
}
