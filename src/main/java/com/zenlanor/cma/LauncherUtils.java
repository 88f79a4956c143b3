package com.zenlanor.cma;

/**
 * Small launcher-wide helpers.
 */
public final class LauncherUtils {
    /**
     * Icon shadows need extra bitmaps per icon, so they are drawn only when the heap is at least
     * this big.
     */
    private static final long SHADOW_MIN_HEAP = 64L * 1024 * 1024;

    private LauncherUtils() {
    }

    /**
     * Turns no-break spaces into plain spaces and trims the label; null becomes "".
     */
    public static String normalizeLabel(String label) {
        if (label == null) {
            return "";
        }
        return label.replace('\u00A0', ' ').trim();
    }

    public static boolean isShadowEnabled() {
        return Runtime.getRuntime().maxMemory() >= SHADOW_MIN_HEAP;
    }
}
