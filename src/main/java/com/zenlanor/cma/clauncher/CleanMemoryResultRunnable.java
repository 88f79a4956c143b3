/*
 * Posted 5000 ms after cleaning starts, this switches the clean-memory layer to its result
 * display, then notifies the launcher.
 */
package com.zenlanor.cma.clauncher;

final class CleanMemoryResultRunnable implements Runnable {
    final CleanMemoryRunnable outer;

    CleanMemoryResultRunnable(CleanMemoryRunnable cleanMemoryRunnables) {
        this.outer = cleanMemoryRunnables;
    }

    @Override
    public final void run() {
        this.outer.layer.setShowResult(true);
        this.outer.launcher.onCleanMemoryFinished();
    }
}
