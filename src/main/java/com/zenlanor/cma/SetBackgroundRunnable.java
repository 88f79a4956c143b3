/*
 * Posted by BlurCallback so a new wallpaper drawable becomes the feedback activity's blur view
 * background on the UI thread.
 */
package com.zenlanor.cma;

import android.graphics.drawable.Drawable;

final class SetBackgroundRunnable implements Runnable {
    final BlurCallback callback;
    final Drawable drawable;

    SetBackgroundRunnable(BlurCallback callback, Drawable drawable) {
        super();
        this.callback = callback;
        this.drawable = drawable;
    }

    public final void run() {
        this.callback.activity.blurView.setBackgroundDrawable(this.drawable);
    }
}
