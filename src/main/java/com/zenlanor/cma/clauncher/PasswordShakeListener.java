/*
 * Clears the PrivacyView's entry when the wrong-password shake animation ends; start and repeat
 * events are ignored.
 */
package com.zenlanor.cma.clauncher;

import android.view.animation.Animation;

/**
 * A wrong password has been shaken off: the dots are cleared for the next try.
 */
final class PasswordShakeListener implements Animation.AnimationListener {
    final PrivacyView privacyView;

    PasswordShakeListener(PrivacyView privacyView) {
        this.privacyView = privacyView;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Clearing at the end rather than the start keeps the wrong dots visible while the keypad
        // shakes.
        privacyView.clearInput();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
