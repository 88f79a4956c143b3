/*
 * A debounced main-thread timer: schedule replaces any pending run, cancel removes it, and run
 * calls the listener's invalidate.
 */
package com.zenlanor.cma.clauncher;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs a reorder step after a delay: the listener is told once the delay is over, unless the step
 * was cancelled or scheduled again meanwhile.
 */
public class ReorderAnimator implements Runnable {
    /**
     * Bound to the main looper, so run always executes on the UI thread, whichever thread calls
     * schedule.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Invalidatable listener;

    public void setListener(Invalidatable listener) {
        this.listener = listener;
    }

    public void schedule(long delay) {
        // Removing first means only the latest schedule fires. For example, schedule(200) called
        // twice 100 ms apart fires once, 300 ms after the first call.
        handler.removeCallbacks(this);
        handler.postDelayed(this, delay);
    }

    public void cancel() {
        handler.removeCallbacks(this);
    }

    @Override
    public void run() {
        // With no listener set, a run does nothing.
        if (listener != null) {
            listener.invalidate();
        }
    }
}
