/*
 * Handles taps on promotional pushes: it launches the wrapped "realIntent" and logs the clicked
 * package name.
 */
package com.zenlanor.cma.notification.local;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zenlanor.elegant.analytics.Analytics;

public class ClickReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Intent realIntent = intent.getParcelableExtra("realIntent");
        // Launch failures, such as no handler for the market link, are swallowed so the click is
        // still logged.
        try {
            context.startActivity(realIntent);
        } catch (Exception e) {
        }
        String packageName = intent.getStringExtra("packageName");
        Analytics.logEvent("notification_bar", "click", packageName);
    }
}
