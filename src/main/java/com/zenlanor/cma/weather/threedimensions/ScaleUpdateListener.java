/*
 * Animator update listener that turns each animated factor into the layout's shake offsets and
 * asks for a redraw on every frame.
 */
package com.zenlanor.cma.weather.threedimensions;

import android.animation.ValueAnimator;

final class ScaleUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final ThreeDimensionsFrameLayout layout;
    final float scaleX;
    final float scaleY;

    ScaleUpdateListener(ThreeDimensionsFrameLayout layout, float scalex, float scaley) {
        this.layout = layout;
        this.scaleX = scalex;
        this.scaleY = scaley;
    }

    public final void onAnimationUpdate(ValueAnimator animation) {
        // The animator must produce Float values, or this cast throws.
        Float factor = (Float) animation.getAnimatedValue();
        // Offset is factor × 40 × scale, e.g. factor 0.5 with scaleX 1 gives shakeX 20.
        this.layout.shakeX = factor * 40.0f * this.scaleX;
        this.layout.shakeY = factor * 40.0f * this.scaleY;
        this.layout.invalidate();
    }
}
