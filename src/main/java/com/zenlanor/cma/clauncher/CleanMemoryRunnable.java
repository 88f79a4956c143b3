/*
 * Starts cleaning on the layer, then schedules CleanMemoryResultRunnable on the launcher handler,
 * so results appear after a fixed 5000 ms delay.
 */
package com.zenlanor.cma.clauncher;

import com.zenlanor.cma.cleanmemory.CleanMemoryLayer;

final class CleanMemoryRunnable implements Runnable {
    final CleanMemoryLayer layer;
    final Launcher launcher;

    CleanMemoryRunnable(Launcher launcher, CleanMemoryLayer cleanMemoryLayer2) {
        this.launcher = launcher;
        this.layer = cleanMemoryLayer2;
    }

    @Override
    public final void run() {
        this.layer.startCleaning();
        this.launcher.handler.postDelayed(new CleanMemoryResultRunnable(this), 5000);
    }
}
