/*
 * Runnable that captures a layer, an icon drawable and a bitmap at construction and, when run,
 * passes all three to FlashLightLayer.callApplyIcon, so the values applied are those fixed when
 * the task was built.
 */
package com.zenlanor.cma.flashlight;

import android.graphics.Bitmap;

import com.zenlanor.cma.clauncher.IconDrawable;

/**
 * desc: applies a bitmap to a flashlight layer item
 */
final class FlashLightBitmapTask implements Runnable {
    final Bitmap bitmap;
    final IconDrawable item;
    final FlashLightLayer layer;

    FlashLightBitmapTask(FlashLightLayer flashLightLayer, IconDrawable iconDrawable, Bitmap bitmap) {
        layer = flashLightLayer;
        item = iconDrawable;
        this.bitmap = bitmap;
    }

    @Override
    public final void run() {
        FlashLightLayer.callApplyIcon(layer, item, bitmap);
    }
}
