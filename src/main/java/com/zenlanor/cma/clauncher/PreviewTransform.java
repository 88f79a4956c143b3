/*
 * Plain holder of a folder icon's preview translation, scale, rotation and center;
 * FolderIconScaleUpdateListener reads transX, transY and scale as animation targets.
 */
package com.zenlanor.cma.clauncher;

import android.graphics.drawable.Drawable;

final class PreviewTransform {
    final FolderIcon icon;
    Drawable background;
    float transX;
    float transY;
    float scale;
    int rotation;
    int orientation;
    float centerX;
    float centerY;

    PreviewTransform(FolderIcon folderIcon, float f, float f1, float f2) {
        icon = folderIcon;
        transX = f;
        transY = f1;
        scale = f2;
    }

    @Override
    public final String toString() {
        // The constructor leaves rotation and center at zero, so scale 1.0 prints "scale=1.0
        // rotate=0 centerXY=0.0|0.0 transXY=0.0|0.0" when both translations are zero.
        return "scale=" + scale + " rotate=" + rotation + " centerXY=" + centerX + "|" + centerY + " transXY=" + transX + "|" + transY;
    }
}
