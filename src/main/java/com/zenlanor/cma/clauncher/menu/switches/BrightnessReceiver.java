/*
 * Refreshes its BrightnessSwitch whenever the com.android.change.bright broadcast arrives. It is
 * registered on the switch's context2.
 */
package com.zenlanor.cma.clauncher.menu.switches;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

final class BrightnessReceiver extends BroadcastReceiver {
    final BrightnessSwitch owner;
    private IntentFilter filter = new IntentFilter();

    public BrightnessReceiver(BrightnessSwitch owner) {
        super();
        this.owner = owner;
        filter.addAction("com.android.change.bright");
    }

    @Override
    public final void onReceive(Context arg0, Intent arg1) {
        // The intent contents are ignored, because the switch re-reads the brightness mode itself.
        owner.refreshState();
    }

    public final void register() {
        owner.context2.registerReceiver(this, filter);
    }
}
