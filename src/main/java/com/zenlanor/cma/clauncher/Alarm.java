package com.zenlanor.cma.clauncher;

import android.os.Handler;
import android.os.SystemClock;

/**
 * A one-shot timer on the main thread: setAlarm fires the listener after the delay unless it is
 * cancelled or set again first.
 */
public class Alarm implements Runnable {
    private final Handler handler = new Handler();
    private Invalidatable listener;
    private long triggerTime;
    private boolean pending;

    public void setOnAlarmListener(Invalidatable listener) {
        this.listener = listener;
    }

    /**
     * (Re)starts the timer; a later call moves the firing time.
     */
    public void setAlarm(long millis) {
        long now = SystemClock.uptimeMillis();
        triggerTime = now + millis;
        handler.removeCallbacks(this);
        handler.postDelayed(this, millis);
        pending = true;
    }

    public void cancelAlarm() {
        handler.removeCallbacks(this);
        pending = false;
    }

    public boolean alarmPending() {
        return pending;
    }

    @Override
    public void run() {
        long now = SystemClock.uptimeMillis();
        if (now < triggerTime) {
            handler.postDelayed(this, triggerTime - now);
            return;
        }
        pending = false;
        if (listener != null) {
            listener.invalidate();
        }
    }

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
