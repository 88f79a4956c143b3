/*
 * Listens for the airplane-mode broadcast and calls the owning tile's refresh. The filter is built
 * once in the constructor, and nothing arrives until register is called.
 */
package com.zenlanor.cma.clauncher.menu.switches;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * Refreshes its owning airplane tile when airplane mode changes.
 */
final class AirplaneModeReceiver extends BroadcastReceiver {
    private final IntentFilter filter = new IntentFilter();
    final FlightModeSwitch owner;

    AirplaneModeReceiver(FlightModeSwitch owner) {
        this.owner = owner;
        filter.addAction("android.intent.action.AIRPLANE_MODE");
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // The intent is ignored; every broadcast leads to one refresh.
        owner.refresh();
    }

    /** Registered on the owner's context, where the owner unregisters it. */
    final void register() {
        owner.context.registerReceiver(this, filter);
    }
}
