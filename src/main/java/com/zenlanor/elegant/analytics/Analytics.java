package com.zenlanor.elegant.analytics;

import android.util.Log;

/**
 * Usage events (category, action, label). No analytics service is linked, so events are logged.
 */
public final class Analytics {

    public static void logEvent(String category, String action, String label) {
        Log.d("Analytics", category + "/" + action + "/" + label);
    }

    public static void sendEvent(String category, String action, String label) {
        logEvent(category, action, label);
    }
}
