/*
 * Adds the allocated widget id to the row the base class writes.
 */
package com.zenlanor.cma.clauncher;

/**
 * One of the launcher's own widgets on the desktop: a favorites row that keeps the widget id the
 * CmaWidgetHost allocated (stored in the appWidgetId column), so the id can be freed with the row.
 */
final class CmaWidgetInfo extends ItemInfo2 {
    final int cmaWidgetId;

    CmaWidgetInfo(int cmaWidgetId) {
        this.cmaWidgetId = cmaWidgetId;
        itemType = 6;
    }

    @Override
    void writeToValues(android.content.ContentValues values) {
        // The base class fills the common columns first; the id is then stored alongside them.
        super.writeToValues(values);
        values.put("appWidgetId", cmaWidgetId);
    }
}
