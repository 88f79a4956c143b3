/*
 * Links a sleep tile to the app's battery-mode broadcast. Each broadcast calls the owner's
 * refresh, once register has been called.
 */
package com.zenlanor.cma.clauncher.menu.switches;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * Refreshes its owning sleep tile when the battery mode (which sets the timeout) changes.
 */
final class SleepReceiver extends BroadcastReceiver {
    private final IntentFilter filter = new IntentFilter();
    final SleepSwitch owner;

    SleepReceiver(SleepSwitch owner) {
        this.owner = owner;
        // This action is defined by the app, so only a sender using this exact string reaches the
        // tile.
        filter.addAction("com.zenlanor.cma.battery.modeReceiver");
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
