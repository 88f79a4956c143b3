/*
 * Keeps an auto-sync tile current: each sync-status broadcast calls the owner's refresh, once
 * register has been called.
 */
package com.zenlanor.cma.clauncher.menu.switches;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * Refreshes its owning auto-sync tile when the sync status changes.
 */
final class SyncAccountReceiver extends BroadcastReceiver {
    private final IntentFilter filter = new IntentFilter();
    final SyncAccountSwitch owner;

    SyncAccountReceiver(SyncAccountSwitch owner) {
        this.owner = owner;
        filter.addAction("com.android.sync.SYNC_CONN_STATUS_CHANGED");
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // The intent is not inspected; every status broadcast leads to one refresh.
        owner.refresh();
    }

    /** Registered on the owner's context, where the owner unregisters it. */
    final void register() {
        owner.context.registerReceiver(this, filter);
    }
}
