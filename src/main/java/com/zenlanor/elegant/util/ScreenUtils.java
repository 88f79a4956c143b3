package com.zenlanor.elegant.util;

import android.content.Context;

/**
 * Screen measurements.
 */
public final class ScreenUtils {

    private ScreenUtils() {
    }

    // ---- members for anim ----

    /**
     * Pixels of a length in dp, rounded (the name the badge animations use).
     */
    public static int dipToPx(Context ctx, float dip) {
        return Math.round(dip * ctx.getResources().getDisplayMetrics().density);
    }
}
