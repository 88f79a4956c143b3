// Adapter for NineOldAndroids' ValueAnimator under its obfuscated name com.zenlanor.cma.bd: it
// wraps a real com.nineoldandroids.animation.ValueAnimator.
package com.zenlanor.cma;

import com.nineoldandroids.animation.ValueAnimator;

public class bd extends at {
    bd(ValueAnimator animator) {
        super(animator);
    }

    /** getAnimatedValue() */
    public Object c() {
        return ((ValueAnimator) animator).getAnimatedValue();
    }

    /** addUpdateListener(AnimatorUpdateListener) */
    public void a(final bg listener) {
        ((ValueAnimator) animator).addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator a) {
                listener.a(bd.this);
            }
        });
    }
}
