// Adapter for NineOldAndroids' ObjectAnimator under its obfuscated name com.e.a.u: it wraps a real
// com.nineoldandroids.animation.ObjectAnimator.
package com.e.a;

import com.nineoldandroids.animation.ObjectAnimator;

public class u extends ao {
    u(ObjectAnimator animator) {
        super(animator);
    }

    /** ofFloat(target, propertyName, values) */
    public static u a(Object target, String propertyName, float... values) {
        return new u(ObjectAnimator.ofFloat(target, propertyName, values));
    }

    /** setDuration(long) */
    @Override
    public u c(long duration) {
        super.c(duration);
        return this;
    }

    /** setRepeatMode(int) */
    public void b(int mode) {
        ((ObjectAnimator) animator).setRepeatMode(mode);
    }
}
