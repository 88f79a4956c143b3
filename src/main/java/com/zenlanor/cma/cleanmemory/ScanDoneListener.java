/*
 * When the scan animator ends, finishes the clean, sets a new target from current usage, and
 * schedules a gauge refresh in 20 seconds.
 */
package com.zenlanor.cma.cleanmemory;

import android.animation.Animator;

final class ScanDoneListener implements Animator.AnimatorListener {
    ScanDoneListener(CleanMemoryLayer layer2) {
        this.layer = layer2;
    }

    final CleanMemoryLayer layer;

    @Override
    public final void onAnimationStart(Animator animator) {
    }
    @Override
    public final void onAnimationEnd(Animator animator) {
        CleanMemoryLayer cleanLayer = this.layer;
        int lastProgress = this.layer.progress;
        CleanMemoryLayer.finishClean(cleanLayer);
        // The refresh task reaches the layer through this listener's layer field.
        this.layer.postDelayed(new DelayedRefreshTask(this), 20000L);
        this.layer.targetProgress = this.layer.memoryInfo.getUsedPercent();
    }
    @Override
    public final void onAnimationCancel(Animator animator) {
    }

    @Override
    public final void onAnimationRepeat(Animator animator) {
    }

}
