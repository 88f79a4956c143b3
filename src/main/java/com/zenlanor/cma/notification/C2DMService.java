/*
 * Background service that polls for push messages. Creating it schedules a six-hour alarm that
 * starts this service again. Each start either posts a CheckThreadStarter after the intent's
 * "delay" extra or, when push is disabled, cancels the alarm and kills the process. The check runs
 * on a MessageCheckThread, which ends by stopping the service and killing the process, so every
 * poll begins in a fresh process that the alarm brings back.
 */
package com.zenlanor.cma.notification;

import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Process;
import android.util.Log;

public class C2DMService extends Service {

    private AlarmScheduler alarm;
    private Handler handler = new Handler();
    /**
     * Shared with CheckThreadStarter and MessageCheckThread; while it is non-null a second check
     * thread is not started.
     */
    Thread checkThread = null;
    private Runnable checkRunnable = new CheckThreadStarter(C2DMService.this);
    MessageClient messageClient;
    PushPreferences preferences;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        Log.d("C2DMService", "onCreate");
        super.onCreate();
        preferences = PushPreferences.getInstance();
        messageClient = MessageClient.getInstance();
        Intent intent = new Intent(C2DMService.this, C2DMService.class);
        // Request code 0 and only the immutable flag (required from Android 12), so every call
        // yields the same PendingIntent, which lets
        // cancelAlarm cancel the alarm set here.
        PendingIntent pendingService = PendingIntent.getService(C2DMService.this, 0, intent,
                PendingIntent.FLAG_IMMUTABLE);
        alarm = new AlarmScheduler(C2DMService.this, pendingService);
        // Scheduling on every creation moves the next alarm to six hours after this start.
        alarm.scheduleAlarm();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.d("C2DMService", String.format("onStartCommand with flags %d", flags));
        super.onStart(intent, startId);
        if (intent != null) {
            getBaseContext();
            if (PushPreferences.getInstance().isPushEnabled()) {
                // Alarm starts carry no extras, so the delay is 0; startCheckService passes 30,000
                // ms.
                long delay = intent.getLongExtra("delay", 0);
                Log.d("C2DMService", "check message delay..." + delay + "ms");
                // Removing the pending run first collapses repeated starts into one run, timed
                // from the latest start.
                handler.removeCallbacks(checkRunnable);
                handler.postDelayed(checkRunnable, delay);
            } else {
                alarm.cancelAlarm();
                stopServiceAndKill();
            }
        }
        // Not sticky, so the system does not restart a killed service; the alarm starts it again.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Ends the whole process, not only this service.
        Process.killProcess(Process.myPid());
    }

    final void stopServiceAndKill() {
        stopSelf();
        Process.killProcess(Process.myPid());
    }
}
