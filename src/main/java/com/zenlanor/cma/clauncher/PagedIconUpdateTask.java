/*
 * Re-applies an AppInfo to a PagedViewIcon when run, possibly long after it was posted, so it
 * first checks the view is still in place.
 */
package com.zenlanor.cma.clauncher;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;

/**
 * Redraws one drawer app icon from its app's current bitmap, at the given icon size in pixels (0
 * keeps the bitmap's own size).
 */
final class PagedIconUpdateTask implements Runnable {
    final PagedViewCellLayoutChildren layout;
    final View child;
    final int iconSize;

    PagedIconUpdateTask(PagedViewCellLayoutChildren layout, View child, int iconSize) {
        this.layout = layout;
        this.child = child;
        this.iconSize = iconSize;
    }

    @Override
    public void run() {
        // If the child was moved or removed, or now holds a tag that is not an AppInfo, nothing is
        // done.
        if (child.getParent() != layout || !(child.getTag() instanceof AppInfo)) {
            return;
        }
        PagedViewIcon icon = (PagedViewIcon) child;
        AppInfo app = (AppInfo) child.getTag();
        icon.applyFromAppInfo(app);
        // With a positive size the top drawable becomes the raw bitmap in square bounds, e.g. 96
        // gives 96 by 96.
        if (iconSize > 0 && app.icon != null) {
            BitmapDrawable d = new BitmapDrawable(icon.getResources(), app.icon);
            d.setBounds(0, 0, iconSize, iconSize);
            icon.setCompoundDrawables(null, d, null, null);
        }
    }
}
