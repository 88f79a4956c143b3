/*
 * Runs after a clean to reset the memory gauge, unless a clean is in progress. A pending notified
 * flag makes it skip one time.
 */
package com.zenlanor.cma.cleanmemory;

final class DelayedRefreshTask implements Runnable {
    DelayedRefreshTask(ScanDoneListener listener) {
        this.scanTask = listener;
    }

    final ScanDoneListener scanTask;
    
    @Override
    public final void run() {
        if (!CleanMemoryLayer.running) {
            // The flag is cleared so that the next scheduled refresh goes ahead.
            if (this.scanTask.layer.notified) {
                this.scanTask.layer.notified = false;
            } else {
                // After a clean reached its target, the gauge first snaps to the current usage and
                // the flag resets.
                if (this.scanTask.layer.reachedTarget) {
                    this.scanTask.layer.progress = this.scanTask.layer.memoryInfo.getUsedPercent();
                    this.scanTask.layer.progressView.setPercent(this.scanTask.layer.progress);
                    this.scanTask.layer.reachedTarget = false;
                }
                this.scanTask.layer.progressView.setRatio(0.0F);
                this.scanTask.layer.percentText.setText(this.scanTask.layer.progress + "%");
                // This records the current usage as the next target for the ratio animation.
                this.scanTask.layer.targetProgress = this.scanTask.layer.memoryInfo.getUsedPercent();
            }
        }
    }
}
