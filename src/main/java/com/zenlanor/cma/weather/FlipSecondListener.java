/*
 * Paired with FlipAnimationListener, this listener watches the incoming digit's slide-in. The
 * digit becomes visible the moment its animation starts, not before.
 */
package com.zenlanor.cma.weather;

import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;

/**
 * Shows the incoming digit of a flip from the moment it starts sliding in.
 */
final class FlipSecondListener implements Animation.AnimationListener {
    private final ImageView digitView;

    FlipSecondListener(TimeLayer layer, ImageView digitView) {
        this.digitView = digitView;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        // Repeats and the end of the animation change nothing.
        digitView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
    }
}
