package com.zenlanor.cma.cmawidget.service;

import android.app.PendingIntent;

import com.zenlanor.cma.cmawidget.CmaWidgetProviderInfo;

import java.util.ArrayList;

/**
 * An extension of the Definition around the {@link CmaWidgetProviderInfo} describing
 * a specific cmawidget provider.
 */
final class ProviderEntry {
    // The info object from the provider
    CmaWidgetProviderInfo info;

    // the unique ID for this provider;
    int providerId;

    /**
     * Holds the provider metadata plus the widget instances currently bound to it.
     */
    boolean configured;

    // list of ProviderInstances that belong to us
    ArrayList<WidgetInstance> instances = new ArrayList<WidgetInstance>();

    PendingIntent pendingIntent;

    /**
     * The binder looks these entries up by position in mInstalledProviders.
     */
    int flags;
}
