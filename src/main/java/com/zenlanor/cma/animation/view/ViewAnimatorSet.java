package com.zenlanor.cma.animation.view;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.zenlanor.cma.AnimationEvent;

import java.util.ArrayList;

/**
 * Plays view moves together, over 600 ms unless set otherwise.
 */
public class ViewAnimatorSet extends AnimationEvent {
    private final AnimatorSet set;
    private final ArrayList<Animator> animators = new ArrayList<Animator>();

    public ViewAnimatorSet() {
        this(new AnimatorSet());
    }

    private ViewAnimatorSet(AnimatorSet set) {
        super(set);
        this.set = set;
        set.setDuration(600L);
    }

    public void addAnimator(TranslateAnimator animator) {
        animators.add(animator.createAnimator());
    }

    @Override
    public void start() {
        set.playTogether(animators);
        super.start();
    }
}
