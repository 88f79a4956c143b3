package com.zenlanor.cma.cmawidget.service;

import com.zenlanor.cma.cmawidget.ICmaWidgetHost;

import java.util.ArrayList;

/**
 * A host or listener for cmawidget update broadcasts.
 */
final class WidgetHost {
    /**
     * Widgets placed by this host are listed in widgets; maxWidgets caps their number.
     */
    int hostId;
    ICmaWidgetHost callback;
    ArrayList<WidgetInstance> widgets = new ArrayList<WidgetInstance>();
    boolean active;
    String hostPackage;
    int maxWidgets;
    int userId;
}
