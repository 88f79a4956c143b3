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
    int position;
}
