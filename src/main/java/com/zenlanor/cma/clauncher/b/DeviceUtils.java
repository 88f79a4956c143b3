package com.zenlanor.cma.clauncher.b;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;

/**
 * Platform-level checks: which APIs the running Android version offers and which older layouts it
 * uses.
 */
public final class DeviceUtils {
    private DeviceUtils() {
    }

    /**
     * A small heap (under 64 MB) marks a low-end device; it gets no decorative animations.
     */
    public static boolean isLowEndDevice() {
        return Runtime.getRuntime().maxMemory() < 64L * 1024 * 1024;
    }

    /**
     * View.setCameraDistance exists from Android 3.1.
     */
    public static boolean supportsCameraDistance() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1;
    }

    /**
     * View.getMatrix exists from Android 3.0.
     */
    public static boolean supportsViewMatrix() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
    }

    /**
     * View.setLayerType exists from Android 3.0.
     */
    public static boolean canSetLayerType() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
    }

    public static boolean isLayerTypeSupported() {
        return canSetLayerType();
    }

    public static boolean isHoneycombOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
    }

    public static boolean isPreHoneycomb() {
        return !isHoneycombOrLater();
    }

    /**
     * AsyncTask.executeOnExecutor exists from Android 3.0.
     */
    public static boolean supportsExecutor() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
    }

    /**
     * A large or extra-large screen.
     */
    public static boolean isTablet() {
        int size = Resources.getSystem().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK;
        return size >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }
}
