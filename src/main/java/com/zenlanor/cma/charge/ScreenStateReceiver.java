/*
 * Watches screen-off broadcasts and, when ChargeHelper allows the charge alert, launches
 * ChargeScreenActivity in a new task.
 */
package com.zenlanor.cma.charge;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

/**
 * Opens the charge screen when the screen goes off while the phone charges with the charge
 * switch on, so it is the first thing seen when the screen comes back on.
 */
final class ScreenStateReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())
                && ChargeHelper.shouldShowChargeAlert(context)) {
            try {
                // NEW_TASK is needed because a receiver's context is not an activity.
                context.startActivity(new Intent(context, ChargeScreenActivity.class)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            } catch (Exception e) {
                // A failure to start is logged and dropped, so the broadcast still ends normally.
                Log.w(ChargeHelper.TAG, "charge screen not shown: " + e);
            }
        }
    }
}
