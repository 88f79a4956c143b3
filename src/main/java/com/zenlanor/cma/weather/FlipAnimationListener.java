/*
 * Attached to the outgoing digit's slide-out animation. Only its end matters: the digit becomes
 * invisible there but keeps its place in the layout.
 */
package com.zenlanor.cma.weather;

import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;

/**
 * Hides the outgoing digit of a flip once it has slid out.
 */
final class FlipAnimationListener implements Animation.AnimationListener {
    private final ImageView digitView;

    FlipAnimationListener(TimeLayer layer, ImageView digitView) {
        this.digitView = digitView;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Uses INVISIBLE rather than GONE, so the views around the flip do not shift.
        digitView.setVisibility(View.INVISIBLE);
    }
}
