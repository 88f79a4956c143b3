package com.zenlanor.cma.clauncher.b;

import android.os.Build;

/**
 * Platform-level checks: which APIs the running Android version offers and which older layouts it
 * uses.
 */
public final class DeviceUtils {
    private DeviceUtils() {
    }

    // ---- members for anim ----

    /**
     * View property animations (alpha, scale, translation) run natively from Android 3.0.
     */
    public static boolean supportsAnimation() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
    }
}
