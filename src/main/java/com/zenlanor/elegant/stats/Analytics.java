/*
 * Writes usage events as category/action, or category/action/label, to the debug log, but only
 * when the Analytics tag is loggable at DEBUG. sendEvent just forwards to logEvent.
 */
package com.zenlanor.elegant.stats;

import android.util.Log;

/**
 * Usage events of the launcher, each a category, an action and an optional label. No analytics
 * service is linked in, so events only reach the debug log.
 */
public final class Analytics {

    private static final String TAG = "Analytics";

    private Analytics() {
    }

    public static void logEvent(String category, String action, String label) {
        // Events without a category or an action are dropped silently.
        if (category == null || action == null) {
            return;
        }
        if (Log.isLoggable(TAG, Log.DEBUG)) {
            Log.d(TAG, label == null ? category + "/" + action : category + "/" + action + "/" + label);
        }
    }

    /**
     * Same event as logEvent, under the name some callers use.
     */
    public static void sendEvent(String category, String action, String label) {
        logEvent(category, action, label);
    }
}
