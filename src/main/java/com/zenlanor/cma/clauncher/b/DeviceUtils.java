package com.zenlanor.cma.clauncher.b;

import android.os.Build;

/**
 * Platform-level checks: which APIs the running Android version offers and which older layouts it
 * uses.
 */
public final class DeviceUtils {
    private DeviceUtils() {
    }

    public static int getSdkVersion() {
        return Build.VERSION.SDK_INT;
    }

    /**
     * Android 4.3 and later: the system mipmap icons exist and a Canvas may drop its bitmap.
     */
    public static boolean isModernSdk() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2;
    }

    /**
     * Resources.getDrawableForDensity exists from Android 4.0.3.
     */
    public static boolean supportsDensityDrawables() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1;
    }

    /**
     * WallpaperManager.forgetLoadedWallpaper exists from Android 4.0.
     */
    public static boolean isNewVersion() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH;
    }

    /**
     * ActivityManager.getRunningTasks reports other apps' tasks only before Android 5.0.
     */
    public static boolean canWatchRunningTasks() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP;
    }

    /**
     * The pre-4.0 chooser puts its always-use checkbox in a padded frame.
     */
    public static boolean needsCheckboxPadding() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH;
    }

    /**
     * The pre-4.0 chooser insets its list from the dialog edges.
     */
    public static boolean needsExtraMargin() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH;
    }

    // ---- members for folder ----
    private static final long HIGH_END_HEAP = 128L * 1024 * 1024;
    private static final long LOW_END_HEAP = 64L * 1024 * 1024;

    /**
     * A large heap (128 MB or more) and at least two cores: the folder animates its drop views.
     */
    public static boolean isHighEndDevice() {
        return Runtime.getRuntime().maxMemory() >= HIGH_END_HEAP
                && Runtime.getRuntime().availableProcessors() >= 2;
    }

    /** A small heap (64 MB or less). */
    public static boolean isLowEndDevice() {
        return Runtime.getRuntime().maxMemory() <= LOW_END_HEAP;
    }

    /** A small heap or a single core: staggered item animations are skipped. */
    public static boolean isLowPerformance() {
        return isLowEndDevice() || Runtime.getRuntime().availableProcessors() < 2;
    }

    public static boolean isHoneycombOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
    }

    /** Before Android 4.0. */
    public static boolean isLegacyDevice() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH;
    }

    /**
     * Motion-event splitting can be switched off (Android 3.0 and later), so one finger at a
     * time drags folder items.
     */
    public static boolean shouldDisableSplitTouch() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
    }

    /** Translucent navigation bars exist from Android 4.4. */
    public static boolean supportsTranslucentNavigation() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }

    /** Blurred folder backgrounds and empty default titles: Android 4.1 and later on a high-end device. */
    public static boolean useFancyEffects() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN && isHighEndDevice();
    }
}
