/*
 * Shapes animation time into an arch: 0 at start and end, 1 at the midpoint; f = 0.25 gives 0.75.
 */
package com.zenlanor.cma.browser;

import android.view.animation.Interpolator;

final class ProgressInterpolator implements Interpolator {
    final HorizontalProgressBar bar;

    ProgressInterpolator(HorizontalProgressBar horizontalprogressbar) {
        bar = horizontalprogressbar;
    }

    @Override
    public final float getInterpolation(float f) {
        return 1.0F - 4F * (f - 0.5F) * (f - 0.5F);
    }
}
