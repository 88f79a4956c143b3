/*
 * Main-thread one-shot timer: arming replaces any earlier schedule, and the pending flag tracks
 * whether a run is still queued. The second block of methods only forwards to the first, so both
 * share one handler and one flag.
 */
package com.zenlanor.cma.clauncher;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/**
 * A one-shot timer on the main thread: setAlarm(delay) (re)arms it, and when it goes off its
 * listener is invalidated.
 */
final class Alarm implements Runnable {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Invalidatable listener;
    private boolean pending;

    void setOnAlarmListener(Invalidatable listener) {
        this.listener = listener;
    }

    void setAlarm(long delay) {
        // Removes a queued run first, so re-arming moves the deadline instead of firing twice.
        handler.removeCallbacks(this);
        pending = true;
        handler.postDelayed(this, delay);
    }

    void cancelAlarm() {
        handler.removeCallbacks(this);
        pending = false;
    }

    boolean alarmPending() {
        return pending;
    }

    @Override
    public void run() {
        // Cleared before the listener runs, so the listener can re-arm the alarm.
        pending = false;
        if (listener != null) {
            listener.invalidate();
        }
    }

    private long triggerTime;

    // ---- members for folder ----
    public void setListener(Invalidatable listener) {
        setOnAlarmListener(listener);
    }

    public void schedule(long millis) {
        setAlarm(millis);
    }

    public void cancel() {
        cancelAlarm();
    }

    public boolean isPending() {
        return alarmPending();
    }
}
