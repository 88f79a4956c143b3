/*
 * Shows the GPS state in a switch tile and toggles it. The icon and the title colour both follow
 * LauncherUtils.isGpsEnabled, and are applied in the constructor and by refresh. onChanged hands
 * the toggle to LauncherUtils.toggleGps and recolours the title, leaving the icon to refresh.
 * onUpdated opens the location source settings screen, and a GpsStateReceiver is built on the
 * first registerReceiver call and reused afterwards.
 */
package com.zenlanor.cma.clauncher.menu.switches;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import com.zenlanor.cma.LauncherUtils;
import com.zenlanor.cma.OnChangeListener;
import com.zenlanor.cma.OnUpdateListener;
import com.zenlanor.elegant.analytics.Analytics;
import com.storeos.ilauncher.iphonex.applelauncher.R;

public final class GpsSwitch extends SwitchItem implements SwitchBinding, OnChangeListener, OnUpdateListener {
    private GpsStateReceiver receiver;

    public GpsSwitch(Context context, int data, SwitchType type) {
        super(context, data, type);
        setup(getIconId(), R.string.switch_gps);
        refresh();
        setChangeListener(this);
        setUpdateListener(this);
    }

    private int getIconId() {
        if (LauncherUtils.isGpsEnabled(context)) {
            return R.drawable.ic_settings_gps_on;
        } else {
            return R.drawable.ic_settings_gps_off;
        }
    }

    @Override
    public void onUpdated() {
        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        // There is no fallback here: startActivity throws if no activity handles this action.
        context.startActivity(intent);
    }

    @Override
    public void onChanged() {
        LauncherUtils.toggleGps(context);
        // The colour is read after toggleGps, so it shows whatever state LauncherUtils reports at
        // that moment.
        setTextColor2(getTitleStyle());
        Analytics.logEvent("setting", "click", "gps");
    }

    public void refresh() {
        setIcon(getIconId());
        setTextColor2(getTitleStyle());
    }

    @Override
    public void registerReceiver() {
        if (receiver == null) {
            receiver = new GpsStateReceiver(this);
        }
        receiver.register();
    }

    @Override
    public void unregisterReceiver() {
        if (receiver != null) {
            // Does nothing if registerReceiver was never called.
            receiver.owner.context.unregisterReceiver(receiver);
        }
    }

    private int getTitleStyle() {
        if (LauncherUtils.isGpsEnabled(context)) {
            return R.color.switch_text_on;
        } else {
            return R.color.switch_text_off;
        }
    }

}
