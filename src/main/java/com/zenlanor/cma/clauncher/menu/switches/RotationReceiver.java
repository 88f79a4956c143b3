/*
 * Links a rotation tile to the com.android.rotation broadcast. Each broadcast calls the owner's
 * refresh, once register has been called.
 */
package com.zenlanor.cma.clauncher.menu.switches;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * Refreshes its owning rotation tile when the quick-settings screen asks for a rotation refresh.
 */
final class RotationReceiver extends BroadcastReceiver {
    private final IntentFilter filter = new IntentFilter();
    final RotationSwitch owner;

    RotationReceiver(RotationSwitch owner) {
        this.owner = owner;
        filter.addAction("com.android.rotation");
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // Intent extras are ignored; every broadcast causes exactly one refresh.
        owner.refresh();
    }

    /** Registered on the owner's context, where the owner unregisters it. */
    final void register() {
        owner.context.registerReceiver(this, filter);
    }
}
