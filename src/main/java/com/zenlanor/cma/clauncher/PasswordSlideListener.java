/*
 * Listens to the keypad's slide-out animator and clears the PrivacyView's entry once the animator
 * reports its end; start, cancel and repeat do nothing.
 */
package com.zenlanor.cma.clauncher;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.Animator.AnimatorListener;

/**
 * The keypad has slid out after the first entry: its dots are cleared before it slides back in
 * for the next one.
 */
final class PasswordSlideListener implements AnimatorListener {
    final PrivacyView privacyView;

    PasswordSlideListener(PrivacyView privacyView) {
        this.privacyView = privacyView;
    }

    @Override
    public void onAnimationStart(Animator animator) {
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        // Runs after the slide has finished, so the old dots disappear while the keypad is out of
        // view.
        privacyView.clearInput();
    }

    @Override
    public void onAnimationCancel(Animator animator) {
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
    }
}
