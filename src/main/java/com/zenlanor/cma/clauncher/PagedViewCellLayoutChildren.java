/*
 * Holds the views of one drawer page and places each one in its grid cell. The owner sets the cell
 * size, the gaps and the content offset. Each setter stores its value and requests a layout.
 * onMeasure then passes all six values to every child's LayoutParams through setupLp, which fills
 * in lp.x, lp.y, lp.width and lp.height. onLayout only reads those fields, so it relies on a
 * measure pass having run first. loadIcons walks the same children to refresh their icons.
 */
package com.zenlanor.cma.clauncher;

import android.content.Context;
import android.view.View;
import android.graphics.Rect;
import android.view.ViewGroup;

import com.zenlanor.cma.iconres.IconLoadCallback;
import com.zenlanor.cma.iconres.IconRefreshListener;
import com.zenlanor.cma.iconres.LoadOptions;

/**
 * The views of one drawer page, each placed in its grid cell by its
 * PagedViewCellLayout.LayoutParams.
 */
public class PagedViewCellLayoutChildren extends ViewGroup {
    /**
     * Cell size in pixels, passed to every child's LayoutParams in setupLp; 0 until
     * setCellDimensions is called.
     */
    private int cellWidth;
    private int cellHeight;
    /**
     * Spacing between neighbouring cells; setGap clamps it, so it is never negative.
     */
    private int widthGap;
    private int heightGap;
    /**
     * Pixel position of the first cell, passed into every child's frame computation.
     */
    private int offsetX;
    private int offsetY;

    public PagedViewCellLayoutChildren(Context context) {
        super(context);
    }

    public void setCellDimensions(int width, int height) {
        cellWidth = width;
        cellHeight = height;
        // Requests a layout so the next measure pass recomputes every child's frame with the new
        // size.
        requestLayout();
    }

    /**
     * A negative gap (not yet known) counts as 0.
     */
    public void setGap(int widthGap, int heightGap) {
        this.widthGap = Math.max(0, widthGap);
        this.heightGap = Math.max(0, heightGap);
        requestLayout();
    }

    /**
     * Where the first cell starts, inside the page's padding.
     */
    public void setContentOffset(int left, int top) {
        offsetX = left;
        offsetY = top;
        requestLayout();
    }

    /**
     * Computes the child's frame from its cell (unless an animation holds it off the grid).
     */
    public void setupLp(PagedViewCellLayout.LayoutParams lp) {
        lp.setup(cellWidth, cellHeight, widthGap, heightGap, offsetX, offsetY);
    }

    /**
     * The child whose cell is (cellX, cellY), or null.
     */
    public View getChildAtCell(int cellX, int cellY) {
        int count = getChildCount();
        // Linear scan in child order; if two children claim the same cell, the one added first is
        // returned.
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            // Every child must carry PagedViewCellLayout.LayoutParams, or this cast throws
            // ClassCastException.
            PagedViewCellLayout.LayoutParams lp = (PagedViewCellLayout.LayoutParams) child
                    .getLayoutParams();
            if (lp.cellX == cellX && lp.cellY == cellY) {
                return child;
            }
        }
        return null;
    }

    /**
     * Redraws the icons from their apps' current bitmaps, e.g. after an icon theme change; the
     * updates are posted through callback.
     */
    public void loadIcons(IconLoadCallback callback, LoadOptions options) {
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            // Drawer app icons are rebuilt from their tagged AppInfo inside a runnable posted
            // through the callback. Other children that implement IconRefreshListener load
            // asynchronously with the given options. Children that match neither are left
            // untouched.
            if (child instanceof PagedViewIcon && child.getTag() instanceof AppInfo) {
                final PagedViewIcon icon = (PagedViewIcon) child;
                callback.post(new Runnable() {
                    @Override
                    public void run() {
                        icon.applyFromAppInfo((AppInfo) icon.getTag());
                    }
                });
            } else if (child instanceof IconRefreshListener) {
                ((IconRefreshListener) child).loadIconAsync(callback, options);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            PagedViewCellLayout.LayoutParams lp = (PagedViewCellLayout.LayoutParams) child
                    .getLayoutParams();
            // Frames are recomputed on every measure, so a change of cell size, gap or offset
            // reaches all children.
            setupLp(lp);
            // A negative width or height in the LayoutParams is measured as 0 instead of going
            // into makeMeasureSpec.
            child.measure(MeasureSpec.makeMeasureSpec(Math.max(0, lp.width), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(Math.max(0, lp.height), MeasureSpec.EXACTLY));
        }
        // The container takes whatever size its parent offers; the children's sizes do not affect
        // it.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec),
                MeasureSpec.getSize(heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            // GONE children are skipped and keep their previous frame; INVISIBLE children are
            // still laid out.
            if (child.getVisibility() != GONE) {
                PagedViewCellLayout.LayoutParams lp = (PagedViewCellLayout.LayoutParams) child
                        .getLayoutParams();
                // lp.x and lp.y are relative to this view, as setupLp filled them in during the
                // preceding measure pass.
                child.layout(lp.x, lp.y, lp.x + lp.width, lp.y + lp.height);
            }
        }
    }

    @Override
    public void requestChildFocus(View child, View focused) {
        super.requestChildFocus(child, focused);
        // After focus moves to a child, asks the ancestors to bring a rectangle the size of that
        // child's drawing area onto the screen.
        if (child != null) {
            Rect r = new Rect();
            child.getDrawingRect(r);
            requestRectangleOnScreen(r);
        }
    }

    @Override
    public void setChildrenDrawingCacheEnabled(boolean enabled) {
        super.setChildrenDrawingCacheEnabled(enabled);
    }
}
