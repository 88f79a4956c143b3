// Adapter for NineOldAndroids' Animator under its obfuscated name com.e.a.a_2 (ProGuard-renamed
// library): it wraps a real com.nineoldandroids.animation.Animator and keeps the obfuscated method
// names.
package com.e.a;

import android.view.animation.Interpolator;

import com.nineoldandroids.animation.Animator;

public class a_2 {
    final Animator animator;

    a_2(Animator animator) {
        this.animator = animator;
    }

    /** start() */
    public void a() {
        animator.start();
    }

    /** cancel() */
    public void b() {
        animator.cancel();
    }

    /** setDuration(long) */
    public a_2 c(long duration) {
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
    public void a(final b_2 listener) {
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator a) {
                listener.a(a_2.this);
            }

            @Override
            public void onAnimationEnd(Animator a) {
                listener.b(a_2.this);
            }

            @Override
            public void onAnimationCancel(Animator a) {
                listener.c(a_2.this);
            }

            @Override
            public void onAnimationRepeat(Animator a) {
                listener.d(a_2.this);
            }
        });
    }
}
