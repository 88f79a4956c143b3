/*
 * Handles taps on the default-launcher notification by opening the home-app chooser and then
 * showing ClingOverlay; any exception is printed.
 */
package com.zenlanor.cma.notification.local;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.zenlanor.cma.clauncher.ClingOverlay;

public class DefaultLauncherSetReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            Intent intent22 = new Intent(Intent.ACTION_MAIN);
            intent22.addCategory(Intent.CATEGORY_HOME);
            intent22.addCategory(Intent.CATEGORY_DEFAULT);
            // NEW_TASK is required because a receiver's context is not an activity.
            intent22.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // For this brand the intent is pinned to the framework's ResolverActivity instead of
            // being resolved normally.
            if ("Xiaomi".equalsIgnoreCase(Build.BRAND)) intent22.setClassName("android", "com.android.internal.app.ResolverActivity");
            context.startActivity(intent22);
            ClingOverlay.showCling(context.getApplicationContext());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
