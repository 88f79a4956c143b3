/*
 * Receives the flash on and off status broadcasts, stores the result in the static
 * FlashSwitch.enabled flag, logs an analytics event and redraws the owning tile.
 */
package com.zenlanor.cma.clauncher.menu.switches;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;

import com.zenlanor.elegant.analytics.Analytics;

final class FlashReceiver extends BroadcastReceiver {
    final FlashSwitch owner;
    private IntentFilter filter = new IntentFilter();

    public FlashReceiver(FlashSwitch owner) {
        super();
        this.owner = owner;
        filter.addAction("com.zenlanor.cma.flash.statusReceiver.off");
        filter.addAction("com.zenlanor.cma.flash.statusReceiver.on");
    }

    @Override
    public final void onReceive(Context ctx, Intent intent) {
        // Only the on action sets the flag to true. Every other action, which with this filter
        // means the off action, clears it.
        if (intent.getAction().equals("com.zenlanor.cma.flash.statusReceiver.on")) {
            FlashSwitch.enabled = true;
            Log.d("flash_switch", "FlashReceiver:FLASH_ON");
            Analytics.logEvent("setting", "click", "open_flashlight");
        } else {
            FlashSwitch.enabled = false;
            Log.d("flash_switch", "FlashReceiver:FLASH_OFF");
            Analytics.logEvent("setting", "click", "close_flashlight");
        }
        // The flag must be updated before refreshState, because the icon and colour are read from
        // it.
        owner.refreshState();
    }

    public final void register() {
        this.owner.context3.registerReceiver(this, this.filter);
    }
}
