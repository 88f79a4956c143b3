/*
 * Couples a desktop item with a platform widget id and, once bound, the view that shows it.
 */
package com.zenlanor.cma.clauncher;

import android.appwidget.AppWidgetHostView;

/**
 * A system app widget on the desktop: a favorites row of itemType 4 that keeps its widget id.
 */
final class LauncherAppWidgetInfo extends ItemInfo2 {
    final int appWidgetId;
    AppWidgetHostView hostView;

    LauncherAppWidgetInfo(int appWidgetId) {
        this.appWidgetId = appWidgetId;
        // Set after the implicit super constructor, so it overrides any itemType the base class
        // gives.
        itemType = 4;
    }

    @Override
    void writeToValues(android.content.ContentValues values) {
        super.writeToValues(values);
        // The appWidgetId column defaults to -1 for rows written without this override.
        values.put("appWidgetId", appWidgetId);
    }
}
