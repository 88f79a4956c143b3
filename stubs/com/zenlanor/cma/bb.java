// Adapter for NineOldAndroids' ObjectAnimator under its obfuscated name com.zenlanor.cma.bb: it
// wraps a real com.nineoldandroids.animation.ObjectAnimator.
package com.zenlanor.cma;

import com.nineoldandroids.animation.ObjectAnimator;

public class bb extends bd {
    bb(ObjectAnimator animator) {
        super(animator);
    }

    /** ofFloat(target, propertyName, values) */
    public static bb a(Object target, String propertyName, float... values) {
        return new bb(ObjectAnimator.ofFloat(target, propertyName, values));
    }
}
