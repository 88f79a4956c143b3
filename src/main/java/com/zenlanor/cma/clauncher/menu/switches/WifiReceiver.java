/*
 * Ties a Wi-Fi tile to two system broadcasts, one for the radio's state and one for the network
 * state. Both call the owner's refreshState once register has been called.
 */
package com.zenlanor.cma.clauncher.menu.switches;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * Refreshes its owning Wi-Fi tile on every Wi-Fi state change.
 */
final class WifiReceiver extends BroadcastReceiver {
    private final IntentFilter filter = new IntentFilter();
    final WifiSwitch owner;

    WifiReceiver(WifiSwitch owner) {
        this.owner = owner;
        filter.addAction("android.net.wifi.WIFI_STATE_CHANGED");
        filter.addAction("android.net.wifi.STATE_CHANGE");
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // Runs for both actions, so a single change can refresh the tile more than once.
        owner.refreshState();
    }

    /** Registered on the owner's context, where the owner unregisters it. */
    final void register() {
        owner.context.registerReceiver(this, filter);
    }
}
