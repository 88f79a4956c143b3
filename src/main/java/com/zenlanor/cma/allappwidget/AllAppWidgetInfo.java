/*
 * Describes the all-apps widget as a one-by-one launcher item. The constructor fixes both spans at
 * 1, and the getters return those spans along with the widget's layout and message resources.
 */
package com.zenlanor.cma.allappwidget;

import com.zenlanor.cma.clauncher.WidgetInfo;
import com.google.android.gms.R;

public class AllAppWidgetInfo extends WidgetInfo {

    public AllAppWidgetInfo() {
        super();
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
    public int getLayoutId() {
        return R.layout.all_apps_widget;
    }

    public final int getMessageResId() {
        return R.string.store_picture_message;
    }
}
