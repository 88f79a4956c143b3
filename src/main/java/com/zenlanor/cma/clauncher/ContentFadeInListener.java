/*
 * Makes the keypad view visible the moment its fade-in begins, so the animation is seen from its
 * first frame. Ending and repeating do nothing. The PrivacyView is only held.
 */
package com.zenlanor.cma.clauncher;

import android.view.View;
import android.view.animation.Animation;

/**
 * The password keypad shows as its fade-in starts.
 */
final class ContentFadeInListener implements Animation.AnimationListener {
    final PrivacyView privacyView;
    private final View contentView;

    ContentFadeInListener(PrivacyView privacyView, View contentView) {
        this.privacyView = privacyView;
        this.contentView = contentView;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        contentView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
