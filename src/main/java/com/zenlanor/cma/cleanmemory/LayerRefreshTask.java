/*
 * Runnable that asks the layer to refresh its progress.
 */
package com.zenlanor.cma.cleanmemory;

final class LayerRefreshTask implements Runnable {
    LayerRefreshTask(CleanMemoryLayer layer2) {
        this.layer = layer2;
    }

    final CleanMemoryLayer layer;

    @Override
    public final void run() {
        this.layer.refreshProgress();
    }

}
