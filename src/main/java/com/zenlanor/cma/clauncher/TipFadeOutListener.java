/*
 * Hides the tip view once its fade-out animation ends; start and repeat events are ignored.
 */
package com.zenlanor.cma.clauncher;

import android.view.View;
import android.view.animation.Animation;

/**
 * The privacy tip has faded out: it leaves the screen.
 */
final class TipFadeOutListener implements Animation.AnimationListener {
    final PrivacyView privacyView;
    private final View tipView;

    TipFadeOutListener(PrivacyView privacyView, View tipView) {
        this.privacyView = privacyView;
        this.tipView = tipView;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // GONE rather than INVISIBLE, so the tip stops taking layout space after the fade.
        tipView.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
