/*
 * ScrollView that hands a GestureDetector a SwitchScrollGestureListener bound to this view.
 */
package com.zenlanor.cma.clauncher.menu.switches;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.widget.ScrollView;

public class SwitchScrollView extends ScrollView {

    private int scrollOffset = 0;
    int threshold = 10;
    private Handler handler = new Handler();
    private GestureDetector gestureDetector;
    boolean enabled = true;

    public SwitchScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestureDetector = new GestureDetector(new SwitchScrollGestureListener(this));
    }

    /**
     * Works out how far the first child can scroll: the child's height minus this view's height,
     * never negative. For example, 1200 and 800 give 400, and with no child the result is 0.
     */
    private int getScrollRange() {
        int scrollRange = 0;
        if (getChildCount() > 0) {
            scrollRange = Math.max(0, getChildAt(0).getHeight()
                    - getHeight());
        }
        return scrollRange;
    }
}
