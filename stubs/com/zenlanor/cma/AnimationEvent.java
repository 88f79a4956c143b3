// Adapter for NineOldAndroids' Animator under the renamed class com.zenlanor.cma.AnimationEvent: it
// wraps a real com.nineoldandroids.animation.Animator; listeners get this wrapper back.
package com.zenlanor.cma;

import android.view.animation.Interpolator;

import com.nineoldandroids.animation.Animator;

public class AnimationEvent {
    final Animator animator;

    /** Also for project animators (such as a set of view animators) built on a real Animator. */
    protected AnimationEvent(Animator animator) {
        this.animator = animator;
    }

    public void start() {
        animator.start();
    }

    public void cancel() {
        animator.cancel();
    }

    public void end() {
        animator.end();
    }

    public boolean isRunning() {
        return animator.isRunning();
    }

    public AnimationEvent setDuration(long duration) {
        animator.setDuration(duration);
        return this;
    }

    public void setStartDelay(long startDelay) {
        animator.setStartDelay(startDelay);
    }

    public void setInterpolator(Interpolator interpolator) {
        animator.setInterpolator(interpolator);
    }

    /** Passes the real events on to the listener with this wrapper as their source. */
    public void addListener(final AnimatorListener listener) {
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator a) {
                listener.onAnimationStart(AnimationEvent.this);
            }

            @Override
            public void onAnimationEnd(Animator a) {
                listener.onAnimationEnd(AnimationEvent.this);
            }

            @Override
            public void onAnimationCancel(Animator a) {
                listener.onAnimationCancel(AnimationEvent.this);
            }

            @Override
            public void onAnimationRepeat(Animator a) {
                listener.onAnimationRepeat(AnimationEvent.this);
            }
        });
    }
}
