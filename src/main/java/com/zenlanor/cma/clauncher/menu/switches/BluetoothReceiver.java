/*
 * Receives the Bluetooth adapter's STATE_CHANGED broadcast and makes its BluetoothSwitch redraw
 * from the current state. BluetoothSwitch creates it and registers it on the switch's own context.
 */
package com.zenlanor.cma.clauncher.menu.switches;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

final class BluetoothReceiver extends BroadcastReceiver {
    private IntentFilter filter = new IntentFilter();
    final BluetoothSwitch owner;

    public BluetoothReceiver(BluetoothSwitch owner) {
        super();
        this.owner = owner;
        this.filter.addAction("android.bluetooth.adapter.action.STATE_CHANGED");
    }

    @Override
    public final void onReceive(Context arg0, Intent arg1) {
        // The intent is ignored, because refreshState asks LauncherUtils for the current state
        // itself.
        owner.refreshState();
    }

    public final void register() {
        this.owner.context.registerReceiver(this, this.filter);
    }
}
