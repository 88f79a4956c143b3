/*
 * Reports screen size from the context's display metrics and converts dp to pixels; dpToPx and
 * dipToPx compute the same value.
 */
package com.zenlanor.elegant.util;

import android.content.Context;

/**
 * Screen measurements.
 */
public final class ScreenUtils {

    private ScreenUtils() {
    }

    public static int getScreenWidth(Context ctx) {
        // Width in pixels for the current orientation.
        return ctx.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * Pixels of a length in dp, rounded.
     */
    public static int dpToPx(Context ctx, float dp) {
        // For example, 70 dp at density 1.5 gives 105 px, and 3 dp at 2.75 gives 8.25, which
        // rounds to 8.
        return Math.round(dp * ctx.getResources().getDisplayMetrics().density);
    }

    // ---- members for anim ----

    /**
     * Pixels of a length in dp, rounded (the name the badge animations use).
     */
    public static int dipToPx(Context ctx, float dip) {
        return Math.round(dip * ctx.getResources().getDisplayMetrics().density);
    }

    public static int getScreenHeight(Context ctx) {
        // Height in pixels for the current orientation.
        return ctx.getResources().getDisplayMetrics().heightPixels;
    }
}
