package com.zenlanor.cma.recommend;

/**
 * Switches for the recommendation feature. No recommend server is configured in this build, so
 * loads end in an error and ad recommendations are off.
 */
public final class RecommendConfig {
    /** Ad entries may be shown among the folder recommendations. */
    public static boolean adsEnabled = false;
    /** Base URL of the recommend server; null when none is configured. */
    public static String serverUrl = null;

    private RecommendConfig() {
    }
}
