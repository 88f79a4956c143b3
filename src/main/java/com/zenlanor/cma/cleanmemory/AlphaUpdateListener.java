/*
 * Applies each animated Float from a ValueAnimator to one image view's alpha. The animator must
 * produce Float values or the cast fails.
 */
package com.zenlanor.cma.cleanmemory;

import android.animation.ValueAnimator;
import android.widget.ImageView;

final class AlphaUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    AlphaUpdateListener(DesktopCleanProcessActivity activity,
            ImageView view) {
        this.activity = activity;
        this.view = view;
    }

    final DesktopCleanProcessActivity activity;
    final ImageView view;

    public final void onAnimationUpdate(ValueAnimator animator) {
        float alphaValue = (Float) animator.getAnimatedValue();
        this.view.setAlpha(alphaValue);
    }
}
