/*
 * Schedules a repeating elapsed-realtime alarm that broadcasts the "upgrade" action to
 * InnerBroadCast. Each broadcast starts an UpgradeInfoFetchTask on a new thread.
 * handleUpgradeResponse runs AlarmDialogTask on the launcher's UI thread when the response status
 * is 0. The launcher, alarm manager and pending intent are kept in static fields, so
 * scheduleUpgradeCheck must run before any response is handled.
 */
package com.zenlanor.cma;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.util.Log;

import com.zenlanor.cma.clauncher.Launcher;

import org.json.JSONException;
import org.json.JSONObject;

public final class AlarmUtils {
    static Launcher launcher;
    static AlarmManager alarmManager;
    static PendingIntent alarmIntent;
    static ExpireTimeTipDialog updateTask;
    /**
     * Repeat interval: 604800000 ms is seven days. useShortInterval switches it to 600000 ms (ten
     * minutes), which only affects alarms scheduled afterward.
     */
    static int intervalMillis = 604800000;
    static boolean upgradeStarted = false;

    static int useShortInterval() {
        intervalMillis = 600000;
        return 600000;
    }

    static boolean markUpgradeStarted() {
        upgradeStarted = true;
        return true;
    }

    public static void scheduleUpgradeCheck(Launcher act) {
        launcher = act;
        Intent intent = new Intent(act, InnerBroadCast.class);
        intent.setAction("upgrade");
        alarmIntent = PendingIntent.getBroadcast(act, 0, intent, PendingIntent.FLAG_IMMUTABLE);
        long firstTime = SystemClock.elapsedRealtime();
        alarmManager = (AlarmManager) act.getSystemService("alarm");
        // Type 2 is ELAPSED_REALTIME_WAKEUP. Because firstTime is the current elapsed time, the
        // first alarm fires right away.
        alarmManager.setRepeating(2, firstTime, (long) intervalMillis, alarmIntent);
    }

    static void handleUpgradeResponse(String response) {
        try {
            // optInt returns 0 when "status" is missing or not a number, so such a response also
            // shows the dialog.
            if (String.valueOf(new JSONObject(response).optInt("status")).equals("0")) {
                launcher.runOnUiThread(new AlarmDialogTask());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static class InnerBroadCast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.d("chao", "onReceive: ");
            if (intent.getAction().equals("upgrade")) {
                new Thread(new UpgradeInfoFetchTask(this)).start();
            }
        }
    }
}
