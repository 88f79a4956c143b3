/*
 * Handles taps on the cleaner notification posted by PushLocalManager.showCleanerNotification. It
 * clicks the application's current foreground view if one is set, then records the click time and
 * logs two analytics events.
 */
package com.zenlanor.cma.notification.local;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zenlanor.cma.clauncher.LauncherApplication;
import com.zenlanor.elegant.analytics.Analytics;

public class CleanerReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        LauncherApplication application = (LauncherApplication) context.getApplicationContext();
        if (application.getForegroundView() != null) {
            // A failing click is only printed, so the timestamp and events below are still
            // recorded.
            try {
                application.getForegroundView().performClick();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        PushLocalManager.getInstance().setClickCleanerTime(System.currentTimeMillis());
        Analytics.logEvent("notification_bar", "click", "click_feature_push");
        Analytics.logEvent("notification_bar", "click", "clean_push");
    }
}
