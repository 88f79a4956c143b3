/*
 * Scales one image view up from each animated Float and fades it in at twice the scale's pace.
 */
package com.zenlanor.cma.cleanmemory;

import android.animation.ValueAnimator;
import android.view.View;
import android.widget.ImageView;

final class ScaleInListener implements ValueAnimator.AnimatorUpdateListener {
    ScaleInListener(DesktopCleanProcessActivity activity,
            ImageView view) {
        this.activity = activity;
        this.view = view;
    }

    final DesktopCleanProcessActivity activity;
    final ImageView view;

    public final void onAnimationUpdate(ValueAnimator animator) {
        float scaleValue = (Float) animator.getAnimatedValue();
        this.view.setVisibility(View.VISIBLE);
        this.view.setScaleX(scaleValue);
        this.view.setScaleY(scaleValue);
        // Alpha is twice the scale, capped at 1. For example, scale 0.3 gives alpha 0.6, and any
        // scale of 0.5 or more is fully opaque.
        float alphaValue = scaleValue * 2;
        if (alphaValue < 1.0F) {
            this.view.setAlpha(alphaValue);
        } else {
            this.view.setAlpha(1.0F);
        }
    }
}
