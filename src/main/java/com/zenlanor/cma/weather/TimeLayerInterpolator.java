/*
 * Maps animation time to progress that overshoots to 1.2 at 0.6, falls back to 0.85 at 0.85, then
 * rises linearly to 1.0.
 */
package com.zenlanor.cma.weather;

import android.view.animation.Interpolator;

final class TimeLayerInterpolator implements Interpolator {
    final TimeLayer timeLayer;

    /**
     * 构造函数
     */
    TimeLayerInterpolator(TimeLayer timeLayer) {
        this.timeLayer = timeLayer;
    }

    public final float getInterpolation(float input) {
        if (input <= 0.6f) { // 0 ~0.6 的过程，速度为2
            return 2 * input;
        } else if (input <= 0.85f) { // 0.6 ~0.85 的过程，从1.2回落到0.85
            // For example, input 0.7 gives 1.2 - 0.1*1.4 = 1.06; the pieces meet at 0.6 and 0.85,
            // so the output never jumps.
            return 1.2f - (input - 0.6f) * 1.4f;
        } else { // 0.85 ~1.0 的过程，速度恒定为1, 0.15的时间
            return 0.85f + (input - 0.85f) * 1;
        }

    }

}
