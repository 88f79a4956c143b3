/*
 * Fades three images and a title in together from one animated Float. Each frame makes all four
 * visible and sets the same alpha on each.
 */
package com.zenlanor.cma.cleanmemory;

import android.animation.ValueAnimator;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

final class MultiViewFadeListener implements ValueAnimator.AnimatorUpdateListener {
    MultiViewFadeListener(DesktopCleanProcessActivity activity,
            ImageView firstView, ImageView secondView, ImageView thirdView,
            TextView textView) {
        this.activity = activity;
        this.firstImage = firstView;
        this.secondImage = secondView;
        this.thirdImage = thirdView;
        this.titleText = textView;
    }

    final DesktopCleanProcessActivity activity;
    final ImageView firstImage;
    final ImageView secondImage;
    final ImageView thirdImage;
    final TextView titleText;

    public final void onAnimationUpdate(ValueAnimator animator) {
        float ratio = (Float) animator.getAnimatedValue();
        // Visibility is set on every frame, so the views may start hidden and appear on the first
        // update.
        this.firstImage.setVisibility(View.VISIBLE);
        this.secondImage.setVisibility(View.VISIBLE);
        this.thirdImage.setVisibility(View.VISIBLE);
        this.titleText.setVisibility(View.VISIBLE);
        this.firstImage.setAlpha(ratio);
        this.secondImage.setAlpha(ratio);
        this.thirdImage.setAlpha(ratio);
        this.titleText.setAlpha(ratio);
    }
}
