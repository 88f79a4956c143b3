/*
 * A PagedView base that turns off default paging and guards touch handling: an exception from the
 * parent's touch or intercept logic is caught and reported as not handled. resetScrollMode
 * refreshes scrollMode from the overridable getScrollMode.
 */
package com.zenlanor.cma.clauncher;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

public abstract class SmoothPagedView extends PagedView {
    /** 滚动模式 */
    int scrollMode = 1;

    public SmoothPagedView(Context context, AttributeSet attrs, int defStyle){
        super(context,attrs,defStyle);
        
        useDefaultPaging = false;
        
        // scrollMode still holds its initial 1 here, so customScrollMode starts false.
        customScrollMode = (scrollMode != 1);
    }

    public SmoothPagedView(Context context, AttributeSet attrs){
        this(context, attrs, 0);
    }

    protected int getScrollMode() {
        return 1;
    }

    @Override
    protected final void resetScrollMode() {
        super.resetScrollMode();
        scrollMode = getScrollMode();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Exceptions are swallowed without logging, and the event counts as unhandled.
        boolean result = false;
        try {
            result = super.onTouchEvent(ev);
        } catch (Exception e) {
        }
        return result;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean result = false;
        try {
            result = super.onInterceptTouchEvent(ev);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

}
