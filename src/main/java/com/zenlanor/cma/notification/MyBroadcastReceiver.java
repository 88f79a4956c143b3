/*
 * Reacts to every broadcast it receives by asking PushPreferences to start the check service,
 * which happens only when push is enabled, with a 30-second delay.
 */
package com.zenlanor.cma.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class MyBroadcastReceiver extends BroadcastReceiver {
    
    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d("MyBroadcastReceiver", "Receive intent " + intent.getAction());
        PushPreferences.startCheckService(context);
    }

}
