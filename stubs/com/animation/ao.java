// Adapter for NineOldAndroids' ValueAnimator under its obfuscated name com.animation.ao: it wraps a
// real com.nineoldandroids.animation.ValueAnimator.
package com.animation;

import com.nineoldandroids.animation.ValueAnimator;

public class ao {
    final ValueAnimator animator;

    ao(ValueAnimator animator) {
        this.animator = animator;
    }

    /** cancel() */
    public void b() {
        animator.cancel();
    }

    /** getAnimatedValue() */
    public Object i() {
        return animator.getAnimatedValue();
    }
}
