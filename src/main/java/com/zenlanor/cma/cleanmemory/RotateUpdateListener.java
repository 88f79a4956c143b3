/*
 * Rotates one image view by each animated Float, in degrees, and makes it visible on every frame.
 */
package com.zenlanor.cma.cleanmemory;

import android.animation.ValueAnimator;
import android.view.View;
import android.widget.ImageView;

final class RotateUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    RotateUpdateListener(DesktopCleanProcessActivity activity,
            ImageView view) {
        this.activity = activity;
        this.view = view;
    }

    final DesktopCleanProcessActivity activity;
    final ImageView view;

    public final void onAnimationUpdate(ValueAnimator animator) {
        float ratio = (Float) animator.getAnimatedValue();
        this.view.setVisibility(View.VISIBLE);
        this.view.setRotation(ratio);
    }
}
