/*
 * initialize builds the single instance from the metrics at that moment and scales them at once.
 * The two switches then write either the scaled values or the saved ones into the same shared
 * DisplayMetrics object.
 */
package com.zenlanor.cma.hidden;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * Large screens only: scales the app's display metrics so the phone layouts fill a tablet (the
 * smallest side becomes 360 dp). restoreMetrics puts the real values back for a while, for work
 * such as decoding bitmaps at their true density; applyScaledMetrics scales again.
 */
public final class DensityManager {
    private static final float PHONE_WIDTH_DP = 360f;
    private static DensityManager instance;

    private final Resources resources;
    private final float density;
    private final int densityDpi;
    private final float scaledDensity;
    private final float scale;

    private DensityManager(Context context) {
        resources = context.getApplicationContext().getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        density = metrics.density;
        densityDpi = metrics.densityDpi;
        scaledDensity = metrics.scaledDensity;
        float smallestDp = Math.min(metrics.widthPixels, metrics.heightPixels) / density;
        // The scale never drops below 1, so phones are left as they are. A screen 1080 pixels wide
        // at density 3 is 360 dp, giving scale 1; a 1600x2560 screen at density 2 is 800 dp,
        // giving a scale of about 2.22.
        scale = Math.max(1f, smallestDp / PHONE_WIDTH_DP);
    }

    public static void initialize(Context context) {
        instance = new DensityManager(context);
        instance.applyScaledMetrics();
    }

    /**
     * Returns null until initialize has run.
     */
    public static DensityManager getInstance() {
        return instance;
    }

    public void applyScaledMetrics() {
        setMetrics(density * scale, (int) (densityDpi * scale), scaledDensity * scale);
    }

    public void restoreMetrics() {
        setMetrics(density, densityDpi, scaledDensity);
    }

    /**
     * Changes the metrics object in place, so everything that reads these Resources afterwards
     * sees the new values.
     */
    private void setMetrics(float newDensity, int newDensityDpi, float newScaledDensity) {
        DisplayMetrics metrics = resources.getDisplayMetrics();
        metrics.density = newDensity;
        metrics.densityDpi = newDensityDpi;
        metrics.scaledDensity = newScaledDensity;
    }
}
