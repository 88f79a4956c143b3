/*
 * Schedules and cancels a repeating six-hour alarm that fires a caller-supplied PendingIntent,
 * which the service uses to start itself again.
 */
package com.zenlanor.cma.notification;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.os.SystemClock;
import android.util.Log;

import java.util.Random;

public final class AlarmScheduler {
    
    private static String logTag = "C2DMService";
    
    private Random random = new Random();
    private AlarmManager alarmManager;
    /**
     * Setting an alarm with the same PendingIntent replaces any earlier one, so repeated
     * scheduleAlarm calls leave a single alarm, and cancelAlarm removes it.
     */
    private final PendingIntent alarmIntent;
    
    public AlarmScheduler(Context context, PendingIntent alarmIntent) {
        alarmManager = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
        this.alarmIntent = alarmIntent;
    }

    public final void scheduleAlarm() {
        // Elapsed time counts from boot and does not wake a sleeping device; a due alarm fires
        // when the device next wakes.
        final int alarmTypes = AlarmManager.ELAPSED_REALTIME;
        // 360 × 60 × 1000 = 21,600,000 ms, six hours, used both as the first delay and as the
        // repeat interval.
        final long alarmOffset = 360 * 60 * 1000;
        Log.v(logTag, "setupAlarm trigger after : " + alarmOffset + "ms");
        final long alarmTime = SystemClock.elapsedRealtime() + alarmOffset;
        alarmManager.setRepeating(alarmTypes, alarmTime, alarmOffset, alarmIntent);
    }
    
    public final void cancelAlarm() {
        Log.v(logTag, "cancelAlarm");
        alarmManager.cancel(alarmIntent);
    }
}
