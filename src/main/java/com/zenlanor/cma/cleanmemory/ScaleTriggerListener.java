/*
 * Scales one image view from an animated Float. When the value first falls below the previous
 * frame's value, it starts two follow-up animators. Each animator starts at most one time for this
 * listener.
 */
package com.zenlanor.cma.cleanmemory;

import android.animation.ValueAnimator;
import android.view.View;
import android.widget.ImageView;

final class ScaleTriggerListener implements ValueAnimator.AnimatorUpdateListener {
    ScaleTriggerListener(DesktopCleanProcessActivity activity,
            ImageView view, ValueAnimator firstAnimator,
            ValueAnimator secondAnimator) {
        this.activity = activity;
        this.view = view;
        this.firstAnimator = firstAnimator;
        this.secondAnimator = secondAnimator;
        // With first at 0, a non-negative first frame cannot trigger the animators.
        this.first = 0.0F;
        this.firstStarted = false;
        this.secondStarted = false;
    }

    /**
     * Holds the previous frame's scale for the shrink check.
     */
    private float first;
    private boolean firstStarted;
    final ValueAnimator firstAnimator;
    final DesktopCleanProcessActivity activity;
    private boolean secondStarted;
    final ValueAnimator secondAnimator;
    final ImageView view;

    public final void onAnimationUpdate(ValueAnimator animator) {
        float scaleValue = (Float) animator.getAnimatedValue();
        this.view.setVisibility(View.VISIBLE);
        this.view.setScaleX(scaleValue);
        this.view.setScaleY(scaleValue);
        // start the follow-up animators once the scale begins to shrink
        if (this.first > scaleValue) {
            if (!this.firstStarted) {
                this.firstAnimator.start();
                this.firstStarted = true;
            }
            if (!this.secondStarted) {
                this.secondAnimator.start();
                this.secondStarted = true;
            }
        }
        this.first = scaleValue;
    }
}
