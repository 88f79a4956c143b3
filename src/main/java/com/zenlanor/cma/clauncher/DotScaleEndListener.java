/*
 * Animation listener bound to one dot view. Only the end callback acts: it sets the dot back to
 * the indicator's normal drawable once the shrink finishes.
 */
package com.zenlanor.cma.clauncher;

import android.view.animation.Animation;
import android.widget.ImageView;

/**
 * When the page being left has shrunk, its dot gets the normal dot image.
 */
final class DotScaleEndListener implements Animation.AnimationListener {
    final ScreenNumView screenNumView;
    final ImageView dotView;

    DotScaleEndListener(ScreenNumView screenNumView, ImageView dotView) {
        this.screenNumView = screenNumView;
        this.dotView = dotView;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // dotNormal is read when the animation ends, so a drawable changed during the animation is
        // the one shown.
        dotView.setImageDrawable(screenNumView.dotNormal);
    }
}
