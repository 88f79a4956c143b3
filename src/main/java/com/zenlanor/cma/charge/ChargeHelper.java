/*
 * Registers the charge feature's broadcast receivers and decides whether a charging alert is due.
 * registerReceivers attaches screen-state and power receivers to the context it is given.
 * shouldShowChargeAlert combines the sticky battery status with the master switch kept by
 * TrendingManager.
 */
package com.zenlanor.cma.charge;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.util.Log;

import com.zenlanor.cma.browser.TrendingManager;

public class ChargeHelper {
    public static final String TAG = ChargeHelper.class.getSimpleName();

    /**
     * 初始化广播
     * 
     * @param mContext
     */
    public static void registerReceivers(Context mContext) {
        Log.d(TAG, "init");

        // Screen on and off broadcasts are delivered only to receivers registered at run time, as
        // these are.
        ScreenStateReceiver lockerReceiver = new ScreenStateReceiver();
        IntentFilter screenFilter = new IntentFilter();
        screenFilter.addAction(Intent.ACTION_SCREEN_OFF);
        screenFilter.addAction(Intent.ACTION_SCREEN_ON);
        // Each call registers fresh receiver instances, so a second call makes each broadcast
        // arrive twice.
        mContext.registerReceiver(lockerReceiver, screenFilter);

        PowerReceiver powerReceiver = new PowerReceiver();
        IntentFilter powerFilter = new IntentFilter();
        powerFilter.addAction(Intent.ACTION_POWER_CONNECTED);
        powerFilter.addAction(Intent.ACTION_POWER_DISCONNECTED);
        mContext.registerReceiver(powerReceiver, powerFilter);
    }

    public static boolean shouldShowChargeAlert(Context mContext) {
        return isCharging(mContext) && TrendingManager.getInstance().isChargeMasterSwitchOn();
    }

    private static boolean isCharging(Context ctx) {
        Log.d(TAG, "isCharging");
        // A null receiver registers nothing; the call just returns the last sticky battery-changed
        // intent, or null if there is none.
        Intent batteryStatus = ctx.registerReceiver(null, new IntentFilter(
                Intent.ACTION_BATTERY_CHANGED));
        boolean isCharging = false;
        try{
            int status = batteryStatus.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
            isCharging = status == BatteryManager.BATTERY_STATUS_CHARGING
                    || status == BatteryManager.BATTERY_STATUS_FULL;

            // Integer percentage, for example level 45 of scale 50 gives 100*45/50 = 90.
            batteryLevel = (int) (100 * batteryStatus.getIntExtra(BatteryManager.EXTRA_LEVEL, -1) / batteryStatus
                    .getIntExtra(BatteryManager.EXTRA_SCALE, -1));
             plugType = batteryStatus.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0);
        }catch(Exception e){
            // An exception, such as from a null sticky intent, is only logged, and isCharging
            // keeps whatever value it had when the exception was thrown.
            Log.e(TAG, e.toString());
        }
        return isCharging;
    }

    private static int batteryLevel = 0;
    private static int plugType;
}
