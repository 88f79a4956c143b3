/*
 * Static, process-wide settings that RecommendLoader reads on every run, so a change takes effect
 * from the next load.
 */
package com.zenlanor.cma.recommend;

/**
 * Switches for the recommendation feature: ad recommendations are off; the recommend server is
 * the one serverBase names.
 */
public final class RecommendConfig {
    /** Ad entries may be shown among the folder recommendations. */
    public static boolean adsEnabled = false;
    /** Base URL of the recommend server; null when none is configured. */
    public static String serverUrl = null;

    /**
     * The recommend server: serverUrl when set, else the system property
     * "clauncher.recommend.server" ("local" for the replacement server of this machine); null
     * when none is named.
     */
    public static String serverBase() {
        // An explicit serverUrl takes precedence over the property and is returned even when it is
        // empty.
        if (serverUrl != null) {
            return serverUrl;
        }
        String base = System.getProperty("clauncher.recommend.server");
        if ("local".equals(base)) {
            return com.zenlanor.folderserver.FolderServer.baseUrl() + "/recommend";
        }
        // Any other non-empty property value is used as given. An unset or empty property gives
        // null, which RecommendLoader reports as error 3.
        return base != null && base.length() > 0 ? base : null;
    }

    private RecommendConfig() {
    }
}
