/*
 * Runnable that lays out and redraws one icon view again in a drawer page's children layout.
 */
package com.zenlanor.cma.clauncher;

import android.view.View;

/**
 * Redraws one drawer folder icon, whose preview shows its apps' current icons; the icon size is
 * the folder icon's own.
 */
final class FolderIconUpdateTask implements Runnable {
    final PagedViewCellLayoutChildren layout;
    final View child;
    final int iconSize;

    FolderIconUpdateTask(PagedViewCellLayoutChildren layout, View child, int iconSize) {
        this.layout = layout;
        this.child = child;
        this.iconSize = iconSize;
    }

    @Override
    public void run() {
        // The child may have left the layout between posting and running; in that case nothing
        // happens.
        if (child.getParent() == layout) {
            child.requestLayout();
            child.invalidate();
        }
    }
}
