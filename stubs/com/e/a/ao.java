// Adapter for NineOldAndroids' ValueAnimator under its obfuscated name com.e.a.ao: it wraps a real
// com.nineoldandroids.animation.ValueAnimator.
package com.e.a;

import com.nineoldandroids.animation.ValueAnimator;

public class ao extends a_2 {
    ao(ValueAnimator animator) {
        super(animator);
    }

    /** ofInt(int...) */
    public static ao b(int... values) {
        return new ao(ValueAnimator.ofInt(values));
    }

    /** getAnimatedValue() */
    public Object i() {
        return ((ValueAnimator) animator).getAnimatedValue();
    }

    /** setRepeatCount(int) */
    public void a(int count) {
        ((ValueAnimator) animator).setRepeatCount(count);
    }

    /** addUpdateListener(AnimatorUpdateListener) */
    public void a(final av listener) {
        ((ValueAnimator) animator).addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator a) {
                listener.a(ao.this);
            }
        });
    }
}
