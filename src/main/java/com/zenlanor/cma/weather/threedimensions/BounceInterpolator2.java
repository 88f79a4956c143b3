/*
 * Interpolator returning 1.5·(x−1)·sin(k·(x−1)); the output is zero at x = 1, and its swings
 * shrink as x nears 1.
 */
package com.zenlanor.cma.weather.threedimensions;

import android.animation.TimeInterpolator;

final class BounceInterpolator2 implements TimeInterpolator {
    final ThreeDimensionsFrameLayout layout;

    BounceInterpolator2(ThreeDimensionsFrameLayout layout) {
        this.layout = layout;
    }

    public final float getInterpolation(float x) {
        x -= 1.0f;
        return 1.5f * (x * ((float) Math.sin(9.42477796076938D * x)));
    }
}
