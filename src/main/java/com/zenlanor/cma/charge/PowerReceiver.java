/*
 * Decides on each power-connected broadcast whether the launcher shows the charge guide;
 * disconnect broadcasts arrive too but are not acted on. Counters and guide states come from
 * PreferencesManager, and the "guide_alert" switch from SwitchService gates the rest. The guide
 * also needs the charge master switch off and a last-shown time at least two days old.
 */
package com.zenlanor.cma.charge;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.zenlanor.cma.PreferencesManager;
import com.zenlanor.cma.SwitchService;
import com.zenlanor.cma.browser.TrendingManager;
import com.zenlanor.cma.clauncher.Launcher;

final class PowerReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(final Context context, final Intent intent) {
        if (intent.getAction().equals(Intent.ACTION_POWER_CONNECTED)) {
            // charge
            int connectTimes = PreferencesManager.getInstance().getChargeConnectTimes();
            // Only the first two connections are counted. On those, a guide state of 0 or equal to
            // the reset state ends handling here, so no guide shows. Later connections skip this
            // block.
            if (connectTimes < 2) {
                PreferencesManager.getInstance().setChargeConnectTimes(connectTimes + 1);
                if (PreferencesManager.getInstance().getChargeGuideState() == 0
                        || PreferencesManager.getInstance().getChargeGuideState() == PreferencesManager
                                .getInstance().getChargeGuideResetState()) {
                    return;
                }
            }
            if (SwitchService.getInstance().isSwitchEnabled("guide_alert")) {
                Log.d(ChargeHelper.TAG, "aaa:"
                        + PreferencesManager.getInstance().getChargeGuideLastTime()
                        + "  lasttime:" + (System.currentTimeMillis() - 2 * 24 * 3600 * 1000));
                // 2*24*3600*1000 = 172,800,000 ms, two days, which still fits in an int.
                if (PreferencesManager.getInstance().getChargeGuideLastTime() <= System
                        .currentTimeMillis() - 2 * 24 * 3600 * 1000
                        && !TrendingManager.getInstance().isChargeMasterSwitchOn()) {
                    int counter = PreferencesManager.getInstance().getCounterValue();
                    if (counter < 3) {
                        // 是否是第一次或重置后充电
                        if (PreferencesManager.getInstance().getChargeGuideState() == 0) {
                            if (counter < 3 && Launcher.getLauncher() != null) {
                                Launcher.getLauncher().showChargeGuide();
                            }
                        } else if (PreferencesManager
                                .getInstance().getChargeGuideState() != PreferencesManager.getInstance()
                                .getChargeGuideResetState()) {
                            if (counter == 0 && Launcher.getLauncher() != null) {
                                Launcher.getLauncher().showChargeGuide();
                            }
                        }
                    }
                }
            }
        }
    }
}
