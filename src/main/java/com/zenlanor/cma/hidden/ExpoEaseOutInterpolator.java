/*
 * A stateless curve; at input 0.5 it gives 1 − 2^−5, about 0.97.
 */
package com.zenlanor.cma.hidden;

import android.view.animation.Interpolator;

/**
 * Exponential ease-out: fast at first, settling slowly at the end.
 */
public class ExpoEaseOutInterpolator implements Interpolator {
    @Override
    public float getInterpolation(float input) {
        // Returns exactly 1, because the formula alone stops near 0.999.
        return input >= 1.0f ? 1.0f : (float) (1.0 - Math.pow(2.0, -10.0 * input));
    }
}
