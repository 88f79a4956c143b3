// Adapter for NineOldAndroids' ObjectAnimator under the renamed class
// com.zenlanor.cma.PropertyAnimation, with the real method names over the obfuscated bb/bd/at.
package com.zenlanor.cma;

import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.ValueAnimator;

public class PropertyAnimation extends bb {
    PropertyAnimation(ObjectAnimator animator) {
        super(animator);
    }

    public static PropertyAnimation create(Object target, String propertyName, float... values) {
        return new PropertyAnimation(ObjectAnimator.ofFloat(target, propertyName, values));
    }

    public void addListener(aw listener) {
        a(listener);
    }

    public void addListener(bg listener) {
        a(listener);
    }

    public void setDuration(long duration) {
        animator.setDuration(duration);
    }

    public void setStartDelay(long startDelay) {
        animator.setStartDelay(startDelay);
    }

    public void start() {
        animator.start();
    }

    public void cancel() {
        animator.cancel();
    }

    /** Drops every listener and update listener. */
    public void clearListeners() {
        animator.removeAllListeners();
        ((ValueAnimator) animator).removeAllUpdateListeners();
    }
}
