/*
 * Declares a widget two cells wide and one high whose layout is the time layer layout; the span
 * getters return the values set in the constructor.
 */
package com.zenlanor.cma.weather;

import com.zenlanor.cma.clauncher.WidgetInfo;
import com.storeos.ilauncher.iphonex.applelauncher.R;

public class TimeWidget extends WidgetInfo
{
    public TimeWidget() {
        this.spanX = 2;
        this.spanY = 1;
    }
    
    @Override
    public final int getLayoutId() {
        return R.layout.widget_time_layer;
    }
    
    @Override
    public final int getSpanX() {
        return this.spanX;
    }
    
    @Override
    public final int getSpanY() {
        return this.spanY;
    }
}
