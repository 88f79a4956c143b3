package com.zenlanor.elegant.analytics;

import android.util.Log;

/**
 * App analytics: user actions are written to the log (no analytics service is linked in).
 */
public final class Analytics {
    private static final String TAG = "Analytics";

    private Analytics() {
    }

    /**
     * One user action: its category, the action and an optional label.
     */
    public static void logEvent(String category, String action, String label) {
        Log.d(TAG, category + "/" + action + (label == null ? "" : "/" + label));
    }
}
