/*
 * Wraps one Animator so reorder code can stop it through stop() without handling the Animator
 * directly.
 */
package com.zenlanor.cma.clauncher;

import android.animation.Animator;

/**
 * The animation that moves drawer icons while a dragged item is reordered.
 */
final class ReorderAnimation {
    private final Animator animator;

    ReorderAnimation(Animator animator) {
        this.animator = animator;
    }

    /**
     * Ends the animation where it is.
     */
    void stop() {
        animator.cancel();
    }
}
