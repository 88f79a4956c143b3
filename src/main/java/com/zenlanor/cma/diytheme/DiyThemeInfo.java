/*
 * Describes the DIY theme widget as a 1x1 item inflated from widget_diy_theme_layer, the layout
 * whose id DiyThemeLayer also uses as its tag key.
 */
package com.zenlanor.cma.diytheme;

import com.zenlanor.cma.clauncher.WidgetInfo;
import com.storeos.ilauncher.iphonex.applelauncher.R;

/**
 * Diy Theme widget info.
 */
public class DiyThemeInfo extends WidgetInfo {
    
    public DiyThemeInfo() {
        //尺寸默认1x1
        spanX=1;
        spanY=1;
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
        return R.layout.widget_diy_theme_layer;
    }
}
