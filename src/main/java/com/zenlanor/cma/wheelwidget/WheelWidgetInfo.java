/*
 * Describes the wheel widget to the launcher as an item one cell wide and one cell high, inflated
 * from the wheel widget layout resource; the constructor fixes both spans.
 */
package com.zenlanor.cma.wheelwidget;

import com.zenlanor.cma.clauncher.WidgetInfo;
import com.storeos.ilauncher.iphonex.applelauncher.R;

public class WheelWidgetInfo extends WidgetInfo {

    public WheelWidgetInfo() {
        spanX = 1;
        spanY = 1;
    }

    @Override
    public final int getSpanX() {
        return spanX;
    }

    @Override
    public final int getSpanY() {
        return spanY;
    }

    @Override
    public final int getLayoutId() {
        return R.layout.wheel_apps_widget_layer;
    }

}
