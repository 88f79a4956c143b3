package com.zenlanor.cma;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

/**
 * Receives the alarm broadcast and fetches upgrade info off the main thread.
 */
public class AlarmUtils$InnerBroadCast extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d("chao", "onReceive: ");
        // A broadcast with no action would throw here.
        if (intent.getAction().equals("upgrade")) {
            new Thread(new UpgradeInfoFetchTask(this)).start();
        }
    }
}
