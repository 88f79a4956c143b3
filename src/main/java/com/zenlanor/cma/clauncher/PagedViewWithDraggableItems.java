/*
 * Routes long clicks on items to the subclass's beginDragging, and refuses while a page change is
 * pending (mNextPage is not -1) or the data is not ready.
 */
package com.zenlanor.cma.clauncher;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * A paged view whose item views can be picked up: a long press on an item starts a drag through
 * beginDragging, unless the pages are still moving.
 */
public abstract class PagedViewWithDraggableItems extends PagedView implements View.OnLongClickListener {

    public PagedViewWithDraggableItems(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PagedViewWithDraggableItems(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Starts dragging the view; true when a drag began.
     */
    protected abstract boolean beginDragging(View v);

    @Override
    public boolean onLongClick(View v) {
        // Returning false leaves the long press unconsumed, so no drag starts mid-scroll or on
        // pages that are still loading.
        if (mNextPage != -1 || !isDataReady()) {
            return false;
        }
        return beginDragging(v);
    }
}
