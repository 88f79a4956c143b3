// Adapter for NineOldAndroids' Animator under its obfuscated name com.zenlanor.cma.at: it wraps a
// real com.nineoldandroids.animation.Animator and keeps the obfuscated method names.
package com.zenlanor.cma;

import android.view.animation.Interpolator;

import com.nineoldandroids.animation.Animator;

public class at {
    final Animator animator;

    at(Animator animator) {
        this.animator = animator;
    }

    /** start() */
    public void a() {
        animator.start();
    }

    /** setDuration(long) */
    public at b(long duration) {
        animator.setDuration(duration);
        return this;
    }

    /** setStartDelay(long) */
    public void a(long startDelay) {
        animator.setStartDelay(startDelay);
    }

    /** setInterpolator(Interpolator) */
    public void a(Interpolator interpolator) {
        animator.setInterpolator(interpolator);
    }

    /** addListener(AnimatorListener): the real events are passed on under the obfuscated names. */
    public void a(final aw listener) {
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator a) {
                listener.a(at.this);
            }

            @Override
            public void onAnimationEnd(Animator a) {
                listener.b(at.this);
            }

            @Override
            public void onAnimationCancel(Animator a) {
                listener.c(at.this);
            }

            @Override
            public void onAnimationRepeat(Animator a) {
                listener.d(at.this);
            }
        });
    }
}
