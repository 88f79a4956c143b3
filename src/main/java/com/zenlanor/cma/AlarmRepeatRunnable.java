/*
 * Wraps an AlarmDialogTask as a Runnable; each run simply runs the task again, so it can be posted
 * for a later repeat.
 */
package com.zenlanor.cma;

/**
 * Runs the expiry tip again ten minutes on, so it comes back until an upgrade has started.
 */
final class AlarmRepeatRunnable implements Runnable {
    final AlarmDialogTask task;

    AlarmRepeatRunnable(AlarmDialogTask task) {
        this.task = task;
    }

    @Override
    public final void run() {
        task.run();
    }
}
