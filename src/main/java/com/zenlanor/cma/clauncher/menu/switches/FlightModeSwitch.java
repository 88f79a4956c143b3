/*
 * Shows and changes airplane mode in a switch tile. The icon and the title colour both follow
 * LauncherUtils.isAirplaneModeOn, and are applied in the constructor and again by refresh. On API
 * 17 and above, onChanged only opens the airplane mode settings screen. Below that, onChanged
 * broadcasts com.android.close3g and writes the opposite of the current state. onUpdated always
 * opens the settings screen, and an AirplaneModeReceiver is built on the first registerReceiver
 * call and reused afterwards.
 */
package com.zenlanor.cma.clauncher.menu.switches;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;
import android.widget.ImageView;

import com.zenlanor.cma.LauncherUtils;
import com.zenlanor.cma.OnChangeListener;
import com.zenlanor.cma.OnUpdateListener;
import com.zenlanor.elegant.analytics.Analytics;
import com.storeos.ilauncher.iphonex.applelauncher.R;

public final class FlightModeSwitch extends SwitchItem implements SwitchBinding, OnChangeListener, OnUpdateListener {
    /**
     * Stays null until the first registerReceiver call and is kept for later re-registration;
     * unregisterReceiver does nothing while it is null.
     */
    private AirplaneModeReceiver receiver;

    public FlightModeSwitch(Context context, int data, SwitchType type) {
        super(context, data, type);
        setup(getIconId(), R.string.switch_airplane);
        refresh();
        setChangeListener(this);
        setUpdateListener(this);
    }

    private int getIconId() {
        if (LauncherUtils.isAirplaneModeOn(context)) {
            return R.drawable.ic_settings_airplane_on;
        } else {
            return R.drawable.ic_settings_airplane_off;
        }
    }

    @Override
    public void onUpdated() {
        openAirplaneSettings();
    }

    @Override
    public void onChanged() {
        // From API 17 the tile only hands off to the system screen instead of writing the setting.
        if (Build.VERSION.SDK_INT >= 17) {
            openAirplaneSettings();
        } else {
            boolean isAirplaneModeOn = LauncherUtils.isAirplaneModeOn(context);
            // The view's tag must hold the icon ImageView, otherwise the cast throws.
            ImageView iconView = (ImageView) view.getTag();
            iconView.setImageResource(isAirplaneModeOn ? R.drawable.ic_settings_airplane_on : R.drawable.ic_settings_airplane_off);
            Intent intent = new Intent();
            intent.setAction("com.android.close3g");
            context.sendBroadcast(intent);
            // Writes the negation of the value read above, e.g. it reads false and then writes
            // true.
            LauncherUtils.setAirplaneModeOn(context, !isAirplaneModeOn);
        }
        // The colour is recomputed from the current setting after either branch.
        setTextColor2(getTitleStyle());
        Analytics.logEvent("setting", "click", "airmode");
    }

    private void openAirplaneSettings() {
        // Records whether the first startActivity returned without throwing; any exception is
        // swallowed so the fallback below can run.
        boolean success = false;
        try {
            Intent intent = new Intent(Settings.ACTION_AIRPLANE_MODE_SETTINGS);
            context.startActivity(intent);
            success = true;
        } catch (Exception e) {
        }

        // Fall back to the wireless settings if the airplane mode screen could not be opened
        if (!success) {
            try {
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_WIRELESS_SETTINGS);
                context.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void refresh() {
        setIcon(getIconId());
        setTextColor2(getTitleStyle());
    }

    @Override
    public void registerReceiver() {
        if (receiver == null) {
            receiver = new AirplaneModeReceiver(this);
        }
        receiver.register();
    }

    @Override
    public void unregisterReceiver() {
        if (receiver != null) {
            // Unregisters through the context of the receiver's owner.
            receiver.owner.context.unregisterReceiver(receiver);
        }
    }

    private int getTitleStyle() {
        if (LauncherUtils.isAirplaneModeOn(context)) {
            return R.color.switch_text_on;
        } else {
            return R.color.switch_text_off;
        }
    }
}
