/*
 * Answers capability questions from two sources: the running API level compared with
 * Build.VERSION_CODES constants, and the heap limit and core count of the runtime. Every method is
 * static and reads these values afresh on each call. Many methods are aliases that delegate to one
 * base check, so callers in different areas can ask by their own name while sharing one threshold.
 * Changing a base check such as supportsAnimation or supportsTranslucentNavigation therefore
 * changes every method that delegates to it.
 */
package com.zenlanor.cma.clauncher.b;

import android.os.Build;
import android.content.res.Configuration;
import android.content.res.Resources;

/**
 * Platform-level checks: which APIs the running Android version offers and which older layouts it
 * uses.
 */
public final class DeviceUtils {
    private DeviceUtils() {
    }

    /**
     * The raw API level, for example 19 on Android 4.4.
     */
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

    // ---- members for anim ----

    /**
     * View property animations (alpha, scale, translation) run natively from Android 3.0.
     */
    public static boolean supportsAnimation() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
    }

    /**
     * A small heap marks a slow device, where the decorative icon animations are left out.
     */
    public static boolean isLowPerformance() {
        // The 64L keeps the product in long arithmetic. maxMemory is the per-app heap limit in
        // bytes, so a 48 MB limit counts as low performance and exactly 64 MB does not.
        return Runtime.getRuntime().maxMemory() < 64L * 1024 * 1024;
    }

    /**
     * Uses the same heap test as isLowPerformance and isLowEndDevice, so all three give the same
     * answer on a device.
     */
    public static boolean isAnimationReduced() {
        return isLowPerformance();
    }

    /**
     * True only below Android 3.0. It ignores the heap, unlike isAnimationEnabled.
     */
    public static boolean shouldSkipAnimations() {
        return !supportsAnimation();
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

    /**
     * An alias of canSetLayerType, so both follow the same Honeycomb threshold.
     */
    public static boolean isLayerTypeSupported() {
        return canSetLayerType();
    }

    public static boolean isHoneycombOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
    }

    /**
     * Defined as the negation of isHoneycombOrLater, so exactly one of the two is true on any
     * device.
     */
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
        // screenLayout packs several fields into one int. Masking keeps only the size bits, and
        // the size constants are ordered, so >= LARGE covers both large and extra-large screens.
        int size = Resources.getSystem().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK;
        return size >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    // ---- members for menu ----

    /**
     * Hardware-accelerated drawing exists from Android 3.0.
     */
    public static boolean isHardwareAccelerated() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
    }

    /**
     * android.graphics.Camera.setLocation exists from Android 4.1.
     */
    public static boolean canSetCameraLocation() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN;
    }

    // ---- members for folder ----
    private static final long HIGH_END_HEAP = 128L * 1024 * 1024;

    private static final long LOW_END_HEAP = 64L * 1024 * 1024;

    /**
     * A large heap (128 MB or more) and at least two cores: the folder animates its drop views.
     */
    public static boolean isHighEndDevice() {
        // Both conditions must hold. A 256 MB heap on a single core is not high end, and neither
        // is a quad core with 96 MB. A heap between 64 and 128 MB is neither low end nor high end.
        return Runtime.getRuntime().maxMemory() >= HIGH_END_HEAP
                && Runtime.getRuntime().availableProcessors() >= 2;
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
        // Returns true from API 11, where the switch for motion-event splitting exists; older
        // releases have nothing to turn off.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
    }

    /** Translucent navigation bars exist from Android 4.4. */
    public static boolean supportsTranslucentNavigation() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }

    /** Blurred folder backgrounds and empty default titles: Android 4.1 and later on a high-end device. */
    public static boolean useFancyEffects() {
        // Needs both API 16 and isHighEndDevice, so a 4.1 device with a small heap still gets
        // false.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN && isHighEndDevice();
    }

    /**
     * ContentResolver.call exists from Android 3.0.
     */
    public static boolean supportsProviderCall() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
    }

    /** Screens pad their lists above the navigation bar from Android 4.4 (translucent bars). */
    public static boolean supportsNavigationBarPadding() {
        return supportsTranslucentNavigation();
    }

    /**
     * Makes the same KitKat test as supportsNavigationBarPadding; the threshold itself lives in
     * supportsTranslucentNavigation.
     */
    public static boolean hasTranslucentNavigation() {
        return supportsTranslucentNavigation();
    }

    /** Panels slide in and out with animations where views animate natively. */
    public static boolean isAnimationSupported() {
        return supportsAnimation();
    }

    /**
     * Delegates to supportsAnimation, which tests the same Honeycomb level.
     */
    public static boolean hasHoneycomb() {
        return supportsAnimation();
    }

    /** Screen changes animate, except on a low-end device. */
    public static boolean isAnimationEnabled() {
        // Combines the API check with the heap check. An Android 4.0 device with a 32 MB heap
        // supports animation but gets false here.
        return supportsAnimation() && !isLowEndDevice();
    }
}
