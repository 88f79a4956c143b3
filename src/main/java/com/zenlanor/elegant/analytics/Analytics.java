package com.zenlanor.elegant.analytics;

import android.content.Context;
import android.os.SystemClock;
import android.util.Log;

/**
 * App analytics: measures how long each screen stays in the foreground and logs it when the
 * screen is paused.
 */
public final class Analytics {
    private static final String TAG = "Analytics";
    private static String currentScreen;
    private static long resumedAt;

    private Analytics() {
    }

    public static void onResume(Context context) {
        currentScreen = context.getClass().getSimpleName();
        resumedAt = SystemClock.elapsedRealtime();
    }

    public static void onPause(Context context) {
        String screen = context.getClass().getSimpleName();
        if (screen.equals(currentScreen)) {
            Log.d(TAG, "screen " + screen + " shown for "
                    + (SystemClock.elapsedRealtime() - resumedAt) + " ms");
            currentScreen = null;
        }
    }
}
