/*
 * Whatever intent arrives, it only asks its page to reread its state and ignores the intent's
 * action and extras.
 */
package com.zenlanor.cma.keyguard.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * "state_change_action": the lock settings changed elsewhere, so the page reads them again.
 */
final class StateChangeReceiver extends BroadcastReceiver {
    final KeyguardSettingActivity activity;

    StateChangeReceiver(KeyguardSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Each delivery causes a full refresh, so repeated broadcasts simply repeat it.
        activity.refreshState();
    }
}
