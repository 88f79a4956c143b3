/*
 * A broadcast receiver whose onReceive ignores its context and intent, so any broadcast it
 * receives has no effect.
 */
package com.zenlanor.cma.clauncher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class InstallShortcutReceiver extends BroadcastReceiver {

    private final int[] cellPosition = new int[2];

    @Override
    public void onReceive(Context context, Intent data) {
    }
}
