/*
 * Ties a mobile-data tile to two events: the system connectivity broadcast and the
 * com.android.close3g action. Either one leads to the owner's refresh once register has been
 * called.
 */
package com.zenlanor.cma.clauncher.menu.switches;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * Refreshes its owning mobile-data tile when connectivity changes or airplane mode closes data.
 */
final class MobileNetworkReceiver extends BroadcastReceiver {
    private final IntentFilter filter = new IntentFilter();
    final MobileNetworkSwitch owner;

    MobileNetworkReceiver(MobileNetworkSwitch owner) {
        this.owner = owner;
        filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        filter.addAction("com.android.close3g");
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // Runs on every connectivity change, not only mobile ones; the intent is never read.
        owner.refresh();
    }

    /** Registered on the owner's context, where the owner unregisters it. */
    final void register() {
        owner.context.registerReceiver(this, filter);
    }
}
