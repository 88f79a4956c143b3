package com.zenlanor.cma.cmawidget.service;

import android.os.Bundle;

/**
 * An instance of a cmawidget that is bound to a provider and a host.
 */
final class WidgetInstance {
    /**
     * Holds the links between one widget id, its provider and its host.
     */
    int appWidgetId;
    ProviderEntry provider;
    WidgetHost host;
    Bundle options;
    // the content last sent for this widget, handed to its host when it starts listening
    Bundle extras;
    int position;
}
