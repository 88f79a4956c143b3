/*
 * Binds a GPS tile to location changes. Either of two broadcast actions triggers the owner's
 * refresh, but only after register has been called.
 */
package com.zenlanor.cma.clauncher.menu.switches;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * Refreshes its owning GPS tile when the location providers change.
 */
final class GpsStateReceiver extends BroadcastReceiver {
    private final IntentFilter filter = new IntentFilter();
    final GpsSwitch owner;

    GpsStateReceiver(GpsSwitch owner) {
        this.owner = owner;
        filter.addAction("android.location.PROVIDERS_CHANGED");
        filter.addAction("android.gps.change");
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        owner.refresh();
    }

    /** Registered on the owner's context, where the owner unregisters it. */
    final void register() {
        owner.context.registerReceiver(this, filter);
    }
}
