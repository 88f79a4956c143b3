/*
 * Keeps a vibrate tile current: each ringer-mode broadcast calls the owner's refreshState, once
 * register has been called.
 */
package com.zenlanor.cma.clauncher.menu.switches;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * Refreshes its owning vibrate tile when the ringer mode changes.
 */
final class VibrateReceiver extends BroadcastReceiver {
    private final IntentFilter filter = new IntentFilter();
    final VibrateSwitch owner;

    VibrateReceiver(VibrateSwitch owner) {
        this.owner = owner;
        filter.addAction("android.media.RINGER_MODE_CHANGED");
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // Calls refreshState rather than the refresh the other receivers use; the intent itself is
        // not read.
        owner.refreshState();
    }

    /** Registered on the owner's context, where the owner unregisters it. */
    final void register() {
        owner.context.registerReceiver(this, filter);
    }
}
