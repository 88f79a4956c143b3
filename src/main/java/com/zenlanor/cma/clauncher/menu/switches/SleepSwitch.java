/*
 * Shows and cycles the screen-off timeout in a switch tile. getIconId maps seven known timeouts,
 * given in milliseconds, to icons and falls back to the one-minute icon. Each onChanged reads the
 * current timeout, shows the icon for the next value and writes it. The cycle runs 15 s, 30 s, 1
 * min, 3 min, 5 min, 10 min, 15 min and then back to 15 s. The title colour is always the on
 * colour, and onUpdated opens the display settings screen.
 */
package com.zenlanor.cma.clauncher.menu.switches;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.widget.ImageView;

import com.zenlanor.cma.LauncherUtils;
import com.zenlanor.cma.OnChangeListener;
import com.zenlanor.cma.OnUpdateListener;
import com.zenlanor.elegant.analytics.Analytics;
import com.storeos.ilauncher.iphonex.applelauncher.R;

public final class SleepSwitch extends SwitchItem implements SwitchBinding, OnChangeListener, OnUpdateListener {
    private SleepReceiver receiver;

    public SleepSwitch(Context context, int data, SwitchType type) {
        super(context, data, type);
        setup(getIconId(), R.string.switch_sleep);
        refresh();
        setChangeListener(this);
        setUpdateListener(this);
    }

    private int getIconId() {
        // Values are milliseconds, e.g. 180000 is 3 min; any value not listed, such as 120000,
        // shows the 1 min icon.
        switch (LauncherUtils.getScreenOffTimeout(context)) {
            case 15000:
                return R.drawable.ic_settings_sleep_15s;
            case 30000:
                return R.drawable.ic_settings_sleep_30s;
            case 60000:
                return R.drawable.ic_settings_sleep_1m;
            case 180000:
                return R.drawable.ic_settings_sleep_3m;
            case 300000:
                return R.drawable.ic_settings_sleep_5m;
            case 600000:
                return R.drawable.ic_settings_sleep_10m;
            case 900000:
                return R.drawable.ic_settings_sleep_15m;
            default:
                return R.drawable.ic_settings_sleep_1m;
        }
    }

    @Override
    public void onUpdated() {
        Intent intent = new Intent(Settings.ACTION_DISPLAY_SETTINGS);
        context.startActivity(intent);
    }

    @Override
    public void onChanged() {
        // Read from the live setting each time, so the next step is computed from the current
        // timeout.
        int time = LauncherUtils.getScreenOffTimeout(context);
        ImageView iconView = (ImageView) view.getTag();
        // Each case writes the next larger timeout; e.g. 60000 becomes 180000, and 900000 wraps
        // round to 15000.
        switch (time) {
            case 15000:
                iconView.setImageResource(R.drawable.ic_settings_sleep_30s);
                LauncherUtils.setScreenOffTimeout(context, 30000);
                break;
            case 30000:
                iconView.setImageResource(R.drawable.ic_settings_sleep_1m);
                LauncherUtils.setScreenOffTimeout(context, 60000);
                break;
            case 60000:
                iconView.setImageResource(R.drawable.ic_settings_sleep_3m);
                LauncherUtils.setScreenOffTimeout(context, 180000);
                break;
            case 180000:
                iconView.setImageResource(R.drawable.ic_settings_sleep_5m);
                LauncherUtils.setScreenOffTimeout(context, 300000);
                break;
            case 300000:
                iconView.setImageResource(R.drawable.ic_settings_sleep_10m);
                LauncherUtils.setScreenOffTimeout(context, 600000);
                break;
            case 600000:
                iconView.setImageResource(R.drawable.ic_settings_sleep_15m);
                LauncherUtils.setScreenOffTimeout(context, 900000);
                break;
            case 900000:
                iconView.setImageResource(R.drawable.ic_settings_sleep_15s);
                LauncherUtils.setScreenOffTimeout(context, 15000);
                break;
            // Any timeout outside the cycle, such as 120000, is replaced by 180000.
            default:
                iconView.setImageResource(R.drawable.ic_settings_sleep_1m);
                LauncherUtils.setScreenOffTimeout(context, 180000);
        }
        Analytics.logEvent("setting", "click", "sleep");
    }

    public void refresh() {
        setIcon(getIconId());
        // A constant colour: this tile has no off appearance.
        setTextColor2(R.color.switch_text_on);
    }

    @Override
    public void registerReceiver() {
        // Created once and reused; register is called again on every registerReceiver call.
        if (receiver == null) {
            receiver = new SleepReceiver(this);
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

}
