/*
 * A ListView for the app drawer that records the last point passed to pointToPosition and, once
 * attached, registers itself as its own item click and long-click listener. Separate setters hold
 * app-level click and long-click listeners.
 */
package com.zenlanor.cma.clauncher.allapplist;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

public class AllAppListView extends ListView implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {
    private int lastX;
    private int lastY;
    private AppItemClickListener itemClickListener;
    private AppItemLongClickListener itemLongClickListener;

    public AllAppListView(Context context) {
        super(context);
    }

    public AllAppListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AllAppListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public int pointToPosition(int x, int y) {
        // Saves the coordinates of every position lookup before delegating, so lastX and lastY
        // hold the most recently queried point.
        lastX = x;
        lastY = y;
        return super.pointToPosition(x, y);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registered on each attach to a window; since onItemLongClick returns false, this view
        // does not consume a long press.
        setOnItemLongClickListener(this);
        setOnItemClickListener(this);
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View childView, int position, long id) {
        return false;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View childView, int position, long id) {
    }

    public void setOnAppItemClickListener(AppItemClickListener listener) {
        itemClickListener = listener;
    }

    public void setOnAppItemLongPressListener(AppItemLongClickListener listener) {
        itemLongClickListener = listener;
    }
}
