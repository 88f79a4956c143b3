// Adapter for NineOldAndroids' ValueAnimator under the renamed class
// com.zenlanor.cma.AnimatorValue: it wraps a real com.nineoldandroids.animation.ValueAnimator.
package com.zenlanor.cma;

import com.nineoldandroids.animation.ValueAnimator;

public class AnimatorValue extends AnimationEvent {
    AnimatorValue(ValueAnimator animator) {
        super(animator);
    }

    public static AnimatorValue ofFloat(float... values) {
        return new AnimatorValue(ValueAnimator.ofFloat(values));
    }

    public static AnimatorValue ofInt(int... values) {
        return new AnimatorValue(ValueAnimator.ofInt(values));
    }

    private ValueAnimator valueAnimator() {
        return (ValueAnimator) animator;
    }

    @Override
    public AnimatorValue setDuration(long duration) {
        super.setDuration(duration);
        return this;
    }

    public Object getAnimatedValue() {
        return valueAnimator().getAnimatedValue();
    }

    /** getAnimatedValue under the shorter name some listeners use. */
    public Object getValue() {
        return valueAnimator().getAnimatedValue();
    }

    public long getCurrentPlayTime() {
        return valueAnimator().getCurrentPlayTime();
    }

    public void setFloatValues(float... values) {
        valueAnimator().setFloatValues(values);
    }

    /** Stops the animation where it stands (cancel). */
    public void stop() {
        animator.cancel();
    }

    /** Drops every listener, so a stopped animation holds no more references to its users. */
    public void release() {
        animator.removeAllListeners();
        valueAnimator().removeAllUpdateListeners();
    }

    /** Passes each frame on to the listener with this wrapper as its source. */
    public void addUpdateListener(final AnimatorUpdateListener listener) {
        valueAnimator().addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator a) {
                listener.onAnimationUpdate(AnimatorValue.this);
            }
        });
    }
}
