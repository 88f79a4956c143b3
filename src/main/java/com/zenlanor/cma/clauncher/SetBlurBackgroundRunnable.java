/*
 * Sets the drawable as the view's background when run. BlurBackgroundCallback posts it through
 * view.post, so the change happens on that view's UI thread.
 */
package com.zenlanor.cma.clauncher;

import android.graphics.drawable.Drawable;
import android.view.View;

final class SetBlurBackgroundRunnable implements Runnable {
    final View view;
    final Drawable drawable;
    final BlurBackgroundCallback outer;

    SetBlurBackgroundRunnable(BlurBackgroundCallback blurBackgroundCallbacks2, View view, Drawable drawable) {
        this.outer = blurBackgroundCallbacks2;
        this.view = view;
        this.drawable = drawable;
    }

    @Override
    public final void run() {
        this.view.setBackgroundDrawable(this.drawable);
    }
}
