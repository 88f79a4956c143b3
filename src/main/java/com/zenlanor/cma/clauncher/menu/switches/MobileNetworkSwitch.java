/*
 * Shows and toggles mobile data in a switch tile. getIconId shows the on icon only when the SIM
 * state is neither absent nor unknown, airplane mode is off and mobile data is enabled. The title
 * colour depends on mobile data alone. onChanged branches on the same SIM and airplane checks and
 * writes the opposite data state; from API 20 it also opens the data usage screen through
 * onUpdated. A MobileNetworkReceiver is built on the first registerReceiver call and reused
 * afterwards.
 */
package com.zenlanor.cma.clauncher.menu.switches;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.widget.ImageView;
import android.widget.Toast;

import com.zenlanor.cma.LauncherUtils;
import com.zenlanor.cma.OnChangeListener;
import com.zenlanor.cma.OnUpdateListener;
import com.zenlanor.cma.ToastUtils;
import com.zenlanor.elegant.analytics.Analytics;
import com.storeos.ilauncher.iphonex.applelauncher.R;

public final class MobileNetworkSwitch extends SwitchItem implements SwitchBinding, OnChangeListener, OnUpdateListener {
    private MobileNetworkReceiver receiver;

    public MobileNetworkSwitch(Context context, int data, SwitchType type) {
        super(context, data, type);
        setup(getIconId(), R.string.switch_mobile_network);
        refresh();
        setChangeListener(this);
        setUpdateListener(this);
    }

    private int getIconId() {
        // An absent or unknown SIM gives the off icon whatever the data setting is; e.g. any other
        // SIM state, with airplane mode off and data enabled, gives the on icon.
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        switch (tm.getSimState()) {
            case TelephonyManager.SIM_STATE_ABSENT:
            case TelephonyManager.SIM_STATE_UNKNOWN:
                return R.drawable.ic_settings_3g_off;
            default:
                if (!LauncherUtils.isAirplaneModeOn(context)) {
                    if (LauncherUtils.isMobileDataEnabled(context)) {
                        return R.drawable.ic_settings_3g_on;
                    } else {
                        return R.drawable.ic_settings_3g_off;
                    }
                } else {
                    return R.drawable.ic_settings_3g_off;
                }
        }
    }

    @Override
    public void onUpdated() {
        // On API 11 and below the wireless settings screen is started first; the data usage
        // attempt below still runs on every API level.
        if (Build.VERSION.SDK_INT <= 11) {
            try {
                Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
                context.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        try {
            Intent intent = new Intent();
            // Targets the Settings app's data usage activity by explicit component; if that
            // activity cannot be started, the exception is caught and printed.
            ComponentName comp = new ComponentName("com.android.settings",
                    "com.android.settings.Settings$DataUsageSummaryActivity");

            intent.setComponent(comp);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onChanged() {
        // The view tag must be the icon ImageView.
        ImageView iconView = (ImageView) view.getTag();
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        switch (tm.getSimState()) {
            case TelephonyManager.SIM_STATE_ABSENT:
            case TelephonyManager.SIM_STATE_UNKNOWN:
                // Without a usable SIM the tap only shows a toast and forces the off icon; no
                // setting is written.
                ToastUtils.showStringResToast(context, R.string.setting_3g_sim, Toast.LENGTH_LONG);
                iconView.setImageResource(R.drawable.ic_settings_3g_off);
                Analytics.logEvent("setting", "click", "open_data");
                break;
            default:
                // With airplane mode on nothing is written, but the title colour is still
                // refreshed below.
                if (!LauncherUtils.isAirplaneModeOn(context)) {
                    boolean isMobileDataEnabled = LauncherUtils.isMobileDataEnabled(context);
                    iconView.setImageResource(isMobileDataEnabled ? R.drawable.ic_settings_3g_on : R.drawable.ic_settings_3g_off);
                    // From API 20 the data usage screen is opened before the write is attempted.
                    if (Build.VERSION.SDK_INT >= 20) {
                        onUpdated();
                    }
                    // Writes the negation of the value read above, e.g. it reads true and then
                    // writes false.
                    LauncherUtils.setMobileDataEnabled(context, !isMobileDataEnabled);
                    if (!isMobileDataEnabled) {
                        Analytics.logEvent("setting", "click", "close_data");
                    } else {
                        Analytics.logEvent("setting", "click", "open_data");
                    }
                }
        }
        setTextColor2(getTitleStyle());
    }

    public void refresh() {
        setIcon(getIconId());
        setTextColor2(getTitleStyle());
    }

    @Override
    public void registerReceiver() {
        if (receiver == null) {
            receiver = new MobileNetworkReceiver(this);
        }
        receiver.register();
    }

    @Override
    public void unregisterReceiver() {
        if (receiver != null) {
            receiver.owner.context.unregisterReceiver(receiver);
        }
    }

    private int getTitleStyle() {
        if (LauncherUtils.isMobileDataEnabled(context)) {
            return R.color.switch_text_on;
        } else {
            return R.color.switch_text_off;
        }
    }

}
