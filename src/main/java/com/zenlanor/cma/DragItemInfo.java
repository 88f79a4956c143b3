/*
 * Mutable per-drag state for DragGridView: positions, start point, size and offsets of the dragged
 * item, with its source view and floating image.
 */
package com.zenlanor.cma;

import android.view.View;
import android.widget.ImageView;

final class DragItemInfo {

    int x;
    int y;
    int startX;
    int startY;
    int width;
    int height;
    int offsetX;
    int offsetY;
    ImageView imageView;
    View view;
    final DragGridView gridView;

    DragItemInfo(DragGridView gridView) {
        super();
        this.gridView = gridView;
    }
}
