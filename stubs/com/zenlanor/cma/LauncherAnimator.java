// Adapter for NineOldAndroids' ValueAnimator under the renamed class
// com.zenlanor.cma.LauncherAnimator (the float animator made by the launcher's animation utils).
package com.zenlanor.cma;

import com.nineoldandroids.animation.ValueAnimator;

public class LauncherAnimator extends AnimatorValue {
    LauncherAnimator(ValueAnimator animator) {
        super(animator);
    }

    public static LauncherAnimator ofFloat(float... values) {
        return new LauncherAnimator(ValueAnimator.ofFloat(values));
    }
}
