/*
 * Shows and toggles auto-rotate in a switch tile. The icon and the title colour both follow
 * LauncherUtils.isAutoRotateEnabled. onChanged reads the current value, paints the opposite state
 * at once and then writes it. Changes are tracked by two objects: a RotationObserver on the
 * accelerometer_rotation system setting and a RotationReceiver. onUpdated opens the display
 * settings screen.
 */
package com.zenlanor.cma.clauncher.menu.switches;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.provider.Settings;
import android.widget.ImageView;

import com.zenlanor.cma.LauncherUtils;
import com.zenlanor.cma.OnChangeListener;
import com.zenlanor.cma.OnUpdateListener;
import com.zenlanor.elegant.analytics.Analytics;
import com.storeos.ilauncher.iphonex.applelauncher.R;

public final class RotationSwitch extends SwitchItem implements SwitchBinding, OnChangeListener, OnUpdateListener {
    /**
     * Created on the first registerReceiver call; on later calls it is re-registered directly on
     * the accelerometer_rotation URI.
     */
    private RotationObserver rotationObserver;
    private RotationReceiver receiver;

    public RotationSwitch(Context context, int data, SwitchType type) {
        super(context, data, type);
        setup(getIconId(), R.string.switch_rotation);
        refresh();
        setChangeListener(this);
        setUpdateListener(this);
    }

    private int getIconId() {
        if (LauncherUtils.isAutoRotateEnabled(context)) {
            return R.drawable.ic_settings_rotation_on;
        } else {
            return R.drawable.ic_settings_rotation_off;
        }
    }

    @Override
    public void onUpdated() {
        Intent intent = new Intent(Settings.ACTION_DISPLAY_SETTINGS);
        context.startActivity(intent);
    }

    @Override
    public void onChanged() {
        boolean isEnabled = LauncherUtils.isAutoRotateEnabled(context);
        ImageView iconView = (ImageView) view.getTag();
        // The icon and colour show the new state: e.g. it reads true, shows the off icon and off
        // colour, then writes false.
        iconView.setImageResource(isEnabled ? R.drawable.ic_settings_rotation_off : R.drawable.ic_settings_rotation_on);
        setTextColor2(isEnabled ? R.color.switch_text_off :
                R.color.switch_text_on);
        LauncherUtils.setAutoRotateEnabled(context, !isEnabled);
        if (!isEnabled) {
            Analytics.logEvent("setting", "click", "open_autorotate");
        } else {
            Analytics.logEvent("setting", "click", "close_autorotate");
        }
    }

    public void refresh() {
        setIcon(getIconId());
        setTextColor2(LauncherUtils.isAutoRotateEnabled(context) ? R.color.switch_text_on
                : R.color.switch_text_off);
    }

    @Override
    public void registerReceiver() {
        if (rotationObserver == null) {
            rotationObserver = new RotationObserver(this, new Handler());
        } else {
            // Re-registration path for an existing observer; false means only this exact setting
            // URI is watched, not its descendants.
            rotationObserver.contentResolver.registerContentObserver(
                    Settings.System.getUriFor("accelerometer_rotation"), false, rotationObserver);
        }
        if (receiver == null) {
            this.receiver = new RotationReceiver(this);
        }
        receiver.register();
    }

    @Override
    public void unregisterReceiver() {
        // The observer is unregistered if it exists; the receiver is then unregistered through its
        // owner's context.
        if (rotationObserver != null) {
            rotationObserver.contentResolver.unregisterContentObserver(rotationObserver);
        }
        receiver.owner.context.unregisterReceiver(receiver);
    }

}
