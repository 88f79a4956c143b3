// Adapter in the style of Launcher's LauncherAnimatorUpdateListener on NineOldAndroids' update
// listener: each frame's float fraction b is handed on as onUpdate(1 - b, b).
package com.zenlanor.cma;

import com.nineoldandroids.animation.ValueAnimator;

public abstract class FloatAnimationListener implements ValueAnimator.AnimatorUpdateListener {
    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float b = ((Float) animation.getAnimatedValue()).floatValue();
        onUpdate(1.0f - b, b);
    }

    /** a is the weight of the start state and b that of the end state; they sum to 1. */
    public abstract void onUpdate(float a, float b);
}
