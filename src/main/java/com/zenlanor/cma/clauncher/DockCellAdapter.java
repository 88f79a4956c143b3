package com.zenlanor.cma.clauncher;

import android.content.Context;

/**
 * The dock's item holder; refresh() lays the icons out again after the dock's metrics change.
 */
public final class DockCellAdapter extends CellAdapter {
    public DockCellAdapter(Context context) {
        super(context);
    }

    public final void refresh() {
        requestLayout();
        invalidate();
    }
}
