/*
 * Ease-out curve f(t) = (t - 1)^5 + 1, so f(0) = 0, f(0.5) = 0.96875 and f(1) = 1.
 */
package com.zenlanor.cma.ads.widget;

import android.view.animation.Interpolator;

final class QuartOutInterpolator implements Interpolator {

    @Override
    public final float getInterpolation(float input) {
        float v=input-1.0f;
        return v*(v*v*v*v)+1.0f;
    }
}
