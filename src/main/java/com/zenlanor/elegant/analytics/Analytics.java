/*
 * Writes every event as one info line "category/action", with "/label" added when a label is
 * given, so sendEvent, trackEvent and onEvent are all the same call. onResume and onPause share
 * two static fields to time one screen at a time by its class name, on the elapsed-realtime clock
 * so wall-clock changes do not skew the time.
 */
package com.zenlanor.elegant.analytics;

import android.util.Log;
import android.content.Context;
import android.os.SystemClock;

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

    private static String currentScreen;

    private static long resumedAt;

    public static void onResume(Context context) {
        currentScreen = context.getClass().getSimpleName();
        resumedAt = SystemClock.elapsedRealtime();
    }

    public static void onPause(Context context) {
        String screen = context.getClass().getSimpleName();
        // Only a pause of the screen resumed last is timed: resume A, resume B, pause A logs
        // nothing, since B replaced A.
        if (screen.equals(currentScreen)) {
            Log.d(TAG, "screen " + screen + " shown for "
                    + (SystemClock.elapsedRealtime() - resumedAt) + " ms");
            currentScreen = null;
        }
    }

    public static void sendEvent(String category, String action, String label) {
        logEvent(category, action, label);
    }

    public static void trackEvent(String category, String action, String label) {
        logEvent(category, action, label);
    }

    /** An event with a value; the value is logged with the label. */
    public static void sendEvent(String category, String action, String label, long value) {
        // Example: label "tap" and value 1 log "cat/act/tap/1".
        logEvent(category, action, label + "/" + value);
    }

    public static void onEvent(String category, String action, String label) {
        logEvent(category, action, label);
    }
}
