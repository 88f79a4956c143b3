/*
 * Runnable that RateUsBackgroundCallback posts to the rate-us root view; when the view's queue
 * runs it, it sets the given drawable as that view's background.
 */
package com.zenlanor.cma;

import android.graphics.drawable.Drawable;

final class BackgroundDrawableSetter implements Runnable {
    final RateUsBackgroundCallback owner;
    final Drawable drawable;
    
    BackgroundDrawableSetter(RateUsBackgroundCallback owner, Drawable drawable) {
        this.owner = owner;
        this.drawable = drawable;
    }

    @Override
    public final void run() {
        owner.activity.rootView.setBackgroundDrawable(drawable);
    }
}
