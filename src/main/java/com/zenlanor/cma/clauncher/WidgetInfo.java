/*
 * Base item for built-in launcher widgets. It sets itemType to 5 and reports spans from the
 * inherited fields. When saved, it stores its concrete class name in the intent column.
 */
package com.zenlanor.cma.clauncher;

import android.content.ContentValues;

public abstract class WidgetInfo extends ItemInfo2 {

    public int getContainer() {
        return -1;
    }

    /**
     * The layout the home screen inflates for this widget.
     */
    public abstract int getLayoutId();

    public int getSpanX() {
        return spanX;
    }

    public int getSpanY() {
        return spanY;
    }

    public WidgetInfo() {
        itemType = 5;
    }

    @Override
    final void writeToValues(final ContentValues values) {
        super.writeToValues(values);
        values.put("intent", getClass().getName());
    }
}
