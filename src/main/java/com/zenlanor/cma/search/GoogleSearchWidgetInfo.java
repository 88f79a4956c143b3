/*
 * Widget description for the search bar: it spans four columns by one row and inflates the
 * google_search_widget layout. The span getters return the spanX and spanY fields set in the
 * constructor, so code that later changes those fields changes what they report.
 */
package com.zenlanor.cma.search;

import com.zenlanor.cma.clauncher.WidgetInfo;
import com.storeos.ilauncher.iphonex.applelauncher.R;

public class GoogleSearchWidgetInfo extends WidgetInfo {

    public GoogleSearchWidgetInfo() {
        spanX = 4;
        spanY = 1;
    }

    @Override
    public final int getLayoutId() {
        return R.layout.google_search_widget;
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
