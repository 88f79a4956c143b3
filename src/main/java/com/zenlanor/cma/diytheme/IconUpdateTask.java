/*
 * Runnable that carries the old icon drawable and the new bitmap to DiyThemeLayer.applyIcon,
 * letting setIcon hand the icon swap to an IconLoadCallback to run later.
 */
package com.zenlanor.cma.diytheme;

import android.graphics.Bitmap;

import com.zenlanor.cma.clauncher.IconDrawable;

/**
 * 通知更新图标 runnable
 */
final class IconUpdateTask implements Runnable {
    final DiyThemeLayer layer;
    final IconDrawable icon;
    final Bitmap bitmap;
    

    IconUpdateTask(DiyThemeLayer layer, IconDrawable icon, Bitmap bitmap) {
        this.layer = layer;
        this.icon = icon;
        this.bitmap = bitmap;
    }

    @Override
    public final void run() {
        layer.applyIcon(icon, bitmap);
    }
}
