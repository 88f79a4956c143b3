/*
 * Grid tile for Bluetooth whose icon and title colour follow whether Bluetooth is on. A tap asks
 * LauncherUtils to flip the state and logs which way it went, and onUpdated opens the system
 * Bluetooth settings. While the tile is registered, a BluetoothReceiver calls refreshState on each
 * adapter state change, so the tile catches up once the toggle takes effect.
 */
package com.zenlanor.cma.clauncher.menu.switches;

import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;

import com.zenlanor.cma.LauncherUtils;
import com.zenlanor.cma.OnChangeListener;
import com.zenlanor.cma.OnUpdateListener;
import com.zenlanor.elegant.analytics.Analytics;
import com.storeos.ilauncher.iphonex.applelauncher.R;

public final class BluetoothSwitch extends SwitchItem implements SwitchCallback, OnChangeListener, OnUpdateListener {
    private BluetoothReceiver receiver;

    public BluetoothSwitch(Context context, int numColumns, SwitchType switchId) {
        super(context, numColumns, switchId);
        int iconId = getIconResource();
        // setup must come first, because it builds the view whose tag refreshState and onChanged
        // read the ImageView from.
        setup(iconId, R.string.switch_bluetooth);
        refreshState();
        setChangeListener(this);
        setUpdateListener(this);
    }

    private static int getIconResource() {
        return LauncherUtils.isBluetoothEnabled() ? R.drawable.ic_settings_bluetooth_on : R.drawable.ic_settings_bluetooth_off;
    }

    @Override
    public final void onUpdated() {
        Intent intent = new Intent("android.settings.BLUETOOTH_SETTINGS");
        context.startActivity(intent);
    }

    @Override
    public final void onChanged() {
        // The icon and colour here come from the state before the toggle. The new state appears
        // only once the adapter reports it and the registered receiver calls refreshState.
        boolean on = LauncherUtils.isBluetoothEnabled();
        ImageView tag = (ImageView) view.getTag();
        tag.setImageResource(on ? R.drawable.ic_settings_bluetooth_on : R.drawable.ic_settings_bluetooth_off);
        setTextColor2(getTitleStyle());
        // on now holds the requested state, so open_bluetooth is logged when Bluetooth is being
        // switched on.
        on = !on;
        LauncherUtils.setBluetoothEnabled(on);
        if (on) {
            Analytics.logEvent("setting", "click", "open_bluetooth");
        } else {
            Analytics.logEvent("setting", "click", "close_bluetooth");
        }
    }

    public final void refreshState() {
        int iconId = getIconResource();
        setIcon(iconId);
        setTextColor2(getTitleStyle());
    }

    private static int getTitleStyle() {
        return LauncherUtils.isBluetoothEnabled() ? R.color.switch_text_on : R.color.switch_text_off;
    }

    @Override
    public final void registerReceiver() {
        // The receiver is created once and reused across later register and unregister cycles.
        if (this.receiver == null) {
            this.receiver = new BluetoothReceiver(this);
        }
        receiver.register();
    }

    @Override
    public final void unregisterReceiver() {
        if (this.receiver != null) {
            // receiver.owner is this switch, so the receiver is unregistered from the same context
            // it was registered on.
            receiver.owner.context.unregisterReceiver(this.receiver);
        }
    }
}
