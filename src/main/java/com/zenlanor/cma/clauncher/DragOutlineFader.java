/*
 * Drives one outline's alpha between 0 and 1 with a 300 ms animator. It stores each value in alpha
 * and invalidates the owner, whose draw reads it.
 */
package com.zenlanor.cma.clauncher;

import android.view.View;

import com.nineoldandroids.animation.ValueAnimator;

/**
 * Fades a drag outline of a CellLayout in and out; the layout keeps a few and takes them in turn,
 * so an outline can fade out while the next fades in.
 */
final class DragOutlineFader implements ValueAnimator.AnimatorUpdateListener {
    private final View owner;
    private final ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
    float alpha;

    DragOutlineFader(View owner) {
        this.owner = owner;
        animator.setDuration(300L);
        animator.addUpdateListener(this);
    }

    /**
     * Cancelling first and starting from the current alpha lets a fade reverse midway without a
     * jump. An outline at 0.5 climbs back to 1 over the full 300 ms.
     */
    void animateIn() {
        animator.cancel();
        animator.setFloatValues(alpha, 1f);
        animator.start();
    }

    void animateOut() {
        animator.cancel();
        animator.setFloatValues(alpha, 0f);
        animator.start();
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        alpha = (Float) animation.getAnimatedValue();
        owner.invalidate();
    }
}
