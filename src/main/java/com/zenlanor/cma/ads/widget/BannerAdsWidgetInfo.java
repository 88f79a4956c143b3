/*
 * Describes the banner widget to the launcher: a fixed 4 by 2 cell span and banner_ads_widget as
 * the layout to inflate.
 */
package com.zenlanor.cma.ads.widget;

import com.zenlanor.cma.clauncher.WidgetInfo;
import com.storeos.ilauncher.iphonex.applelauncher.R;

public class BannerAdsWidgetInfo extends WidgetInfo {

    public BannerAdsWidgetInfo() {
        spanX = 4;
        spanY = 2;
    }

    @Override
    public final int getLayoutId() {
        return R.layout.banner_ads_widget;
    }

    @Override
    public final int getSpanX() {
        return spanX;
    }

    @Override
    public final int getSpanY() {
        return spanY;
    }
}
