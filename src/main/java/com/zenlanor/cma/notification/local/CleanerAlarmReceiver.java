/*
 * Handles the cleaner and group alarm broadcast and uses the "key" extra to choose which feature
 * notification to post. Both known groups reschedule the cleaner and group alarms first. Group A
 * then posts the cleaner notification, and group B asks BeautyCenterService for the hot wallpaper
 * and hot theme notifications.
 */
package com.zenlanor.cma.notification.local;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.zenlanor.cma.LauncherUtils;
import com.zenlanor.cma.beauty.center.BeautyCenterService;
import com.zenlanor.cma.browser.TrendingManager;

public class CleanerAlarmReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        PushLocalManager.getInstance();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                String groupName = bundle.getString("key");
                // A null intent, missing extras or any other key value does nothing, not even
                // rescheduling.
                if ("ACTION_A_GROUP".equals(groupName)) {
                    LauncherUtils.rescheduleCleanerAlarm(context);
                    LauncherUtils.rescheduleGroupAlarm(context);
                    PushLocalManager.showCleanerNotification(context);
                    TrendingManager.getInstance().isSmartLockerSwitchOn();
                } else if ("ACTION_B_GROUP".equals(groupName)) {
                    LauncherUtils.rescheduleCleanerAlarm(context);
                    LauncherUtils.rescheduleGroupAlarm(context);
                    // A new BeautyCenterService is made for each broadcast, and both requests get
                    // the application context.
                    BeautyCenterService service = new BeautyCenterService();
                    service.requestHotWallpaperNotification(context.getApplicationContext());
                    service.requestHotTheme(context.getApplicationContext());
                }
            }
        }
    }
}
