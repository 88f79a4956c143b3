/*
 * Handles taps on the locker notification. If the locker is off it turns it on and starts the
 * keyguard, turns the smart-locker switch on if needed, then logs the click.
 */
package com.zenlanor.cma.notification.local;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zenlanor.cma.browser.TrendingManager;
import com.zenlanor.cma.keyguard.KeyguardHelper;
import com.zenlanor.cma.keyguard.config.KeyguardConfig;
import com.zenlanor.elegant.analytics.Analytics;

public class SmartLockerReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Starting the keyguard is tied to the off-to-on change, so a tap with the locker already
        // on starts nothing again.
        if (!KeyguardConfig.isLockerEnabled()) {
            KeyguardConfig.setLockerEnabled(true);
            KeyguardHelper.startKeyguard(context.getApplicationContext());
        }
        if (!TrendingManager.getInstance().isSmartLockerSwitchOn()) {
            TrendingManager.getInstance().setSmartLockerSwitch(true);
        }

        Analytics.logEvent("notification_bar", "click", "locker_push");
    }

}
