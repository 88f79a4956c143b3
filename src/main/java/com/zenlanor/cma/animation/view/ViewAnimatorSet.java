/*
 * Collects the animators built from TranslateAnimator objects and plays them as one AnimatorSet,
 * with a shared duration, interpolator and listeners.
 */
package com.zenlanor.cma.animation.view;

import android.view.animation.Interpolator;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;

import java.util.ArrayList;

/**
 * Plays view moves together, over 600 ms unless set otherwise.
 */
public class ViewAnimatorSet {
    private final AnimatorSet set = new AnimatorSet();
    private final ArrayList<Animator> animators = new ArrayList<Animator>();

    public ViewAnimatorSet() {
        set.setDuration(600L);
    }

    public void addAnimator(TranslateAnimator animator) {
        // The animator is built at once, from the values the move holds now.
        animators.add(animator.createAnimator());
    }

    public void addListener(Animator.AnimatorListener listener) {
        set.addListener(listener);
    }

    public void setInterpolator(Interpolator interpolator) {
        set.setInterpolator(interpolator);
    }

    /**
     * Only animators added before start join the set; the set's duration and interpolator override
     * each child's own.
     */
    public void start() {
        set.playTogether(animators);
        set.start();
    }

    public void cancel() {
        set.cancel();
    }
}
