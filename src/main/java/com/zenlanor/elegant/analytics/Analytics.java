package com.zenlanor.elegant.analytics;

import android.util.Log;

/**
 * Records usage events (category, action, label). No analytics service is wired in, so events go
 * to the log.
 */
public final class Analytics {

    private static final String TAG = "Analytics";

    private Analytics() {
    }

    public static void logEvent(String category, String action, String label) {
        Log.i(TAG, category + "/" + action + (label != null ? "/" + label : ""));
    }
}
