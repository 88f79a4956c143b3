/*
 * Reports scroll positions measured from a chosen resting offset to one listener. Calling
 * setScrollOffset both stores the offset and scrolls there, and onScrollChanged subtracts it
 * before notifying.
 */
package com.zenlanor.cma;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * A scroll view that rests at a scroll offset (the content starts pushed down by it) and reports
 * each scroll relative to that offset to its ScrollChangeListener.
 */
public class OverScrollView extends ScrollView {
    /**
     * At most one listener; a later set replaces it, and null stops reports.
     */
    private ScrollChangeListener listener;
    private int scrollOffset;

    public OverScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollChangeListener(ScrollChangeListener listener) {
        this.listener = listener;
    }

    /** The resting offset; the view scrolls there. */
    public void setScrollOffset(int offset) {
        scrollOffset = offset;
        scrollTo(0, offset);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Reports are skipped while the offset is 0, so nothing is sent until setScrollOffset
        // gives a nonzero offset.
        if (listener != null && scrollOffset != 0) {
            // With offset 200 and top 150, this passes y = -50, with 200 as the second argument.
            listener.onScrollChanged(t - scrollOffset, scrollOffset);
        }
    }
}
