/*
 * Holds the dock's cells and lays them out again on request; updateChild marks one child and the
 * dock for layout, and refresh also asks for a redraw.
 */
package com.zenlanor.cma.clauncher;

import android.content.Context;
import android.view.View;

/**
 * The dock's item holder; refresh() lays the icons out again after the dock's metrics change.
 */
public final class DockCellAdapter extends CellAdapter {
    public DockCellAdapter(Context context) {
        super(context);
    }

    /**
     * A docked child (a folder icon) changed: it is laid out again in its cell.
     */
    public final void updateChild(View child) {
        child.requestLayout();
        requestLayout();
    }

    public final void refresh() {
        // A layout request alone may not redraw when no size changes, so invalidate is added.
        requestLayout();
        invalidate();
    }
}
