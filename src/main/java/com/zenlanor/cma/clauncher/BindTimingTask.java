/*
 * Runnable that logs the elapsed bind time.
 */
package com.zenlanor.cma.clauncher;

import android.os.SystemClock;
import android.util.Log;

/**
 * Logs how long binding the workspace took, from the time the first bind was queued.
 */
final class BindTimingTask implements Runnable {
    final LoaderTask owner;
    final long start;

    BindTimingTask(LoaderTask owner, long start) {
        this.owner = owner;
        this.start = start;
    }

    @Override
    public final void run() {
        // Subtracts start from SystemClock.uptimeMillis, so start must come from the same clock;
        // e.g. a start of 1000 and a run at 1350 log 350ms.
        Log.d("Launcher.Model", "bound workspace in " + (SystemClock.uptimeMillis() - start) + "ms");
    }
}
