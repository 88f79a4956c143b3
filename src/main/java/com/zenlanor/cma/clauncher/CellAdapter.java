/*
 * ViewGroup that measures and places each child from its CellLayout.LayoutParams. setCellMetrics
 * stores the cell size and gaps, onMeasure lets each params object turn them into a pixel frame,
 * and onLayout puts the child at that frame's x and y. Its own size is whatever the parent's specs
 * give. It can also ask children that implement IconRefreshListener to reload their icons.
 */
package com.zenlanor.cma.clauncher;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * Holds a CellLayout's item views and lays each out in the frame its CellLayout.LayoutParams
 * computes from the cell metrics.
 */
public class CellAdapter extends ViewGroup {
    int cellWidth;
    int cellHeight;
    int widthGap;
    int heightGap;

    public CellAdapter(Context context) {
        super(context);
    }

    public void setCellMetrics(int cellWidth, int cellHeight, int widthGap, int heightGap) {
        // A new layout is requested only when a metric changes; the fields are updated before that
        // layout pass runs, so the pass sees the new values.
        if (cellWidth != this.cellWidth || cellHeight != this.cellHeight
                || widthGap != this.widthGap || heightGap != this.heightGap) {
            requestLayout();
        }
        this.cellWidth = cellWidth;
        this.cellHeight = cellHeight;
        this.widthGap = widthGap;
        this.heightGap = heightGap;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            CellLayout.LayoutParams lp = (CellLayout.LayoutParams) child.getLayoutParams();
            // setup turns the cell size and gaps into the child's pixel x, y, width and height.
            lp.setup(cellWidth, cellHeight, widthGap, heightGap);
            // Negative sizes are clamped to 0, and EXACTLY forces the child to that frame.
            child.measure(MeasureSpec.makeMeasureSpec(Math.max(lp.width, 0), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(Math.max(lp.height, 0), MeasureSpec.EXACTLY));
        }
        // Uses the spec sizes whatever their mode; the children do not affect this view's own
        // size.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec),
                MeasureSpec.getSize(heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            CellLayout.LayoutParams lp = (CellLayout.LayoutParams) child.getLayoutParams();
            child.layout(lp.x, lp.y, lp.x + child.getMeasuredWidth(),
                    lp.y + child.getMeasuredHeight());
        }
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        // Only CellLayout.LayoutParams pass, matching the casts in measure and layout.
        return p instanceof CellLayout.LayoutParams;
    }

    // ---- members for iconapi ----
    /**
     * Has each child that shows icons reload them; the children post their view updates through
     * callback.
     */
    public void reloadIcons(com.zenlanor.cma.iconres.IconLoadCallback callback,
            com.zenlanor.cma.iconres.LoadOptions options) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Children without IconRefreshListener are skipped; the others load asynchronously and
            // report through callback.
            if (child instanceof com.zenlanor.cma.iconres.IconRefreshListener) {
                ((com.zenlanor.cma.iconres.IconRefreshListener) child).loadIconAsync(callback, options);
            }
        }
    }
}
