/*
 * Keeps the views that want reloads on a theme change and fans a reload out to each of them.
 */
package com.zenlanor.cma.iconres;

import java.util.ArrayList;
import java.util.WeakHashMap;

/**
 * The views to reload when the icon theme changes. Views are held weakly, so one that is dropped
 * leaves the registry without unregistering.
 */
public final class IconRegistry {
    private final WeakHashMap<IconRefreshListener, Boolean> listeners =
            new WeakHashMap<IconRefreshListener, Boolean>();

    public synchronized void register(IconRefreshListener listener) {
        // The value is unused, so the weak map acts as a weak set; registering the same view twice
        // keeps one entry.
        listeners.put(listener, Boolean.TRUE);
    }

    /**
     * Has every registered view reload its icons; the views post their updates through callback.
     */
    public void reloadAll(IconLoadCallback callback, LoadOptions options) {
        ArrayList<IconRefreshListener> views;
        synchronized (this) {
            // Copying the keys under the lock lets views reload, or even register others, without
            // holding the lock or changing the map while it is walked.
            views = new ArrayList<IconRefreshListener>(listeners.keySet());
        }
        for (IconRefreshListener view : views) {
            view.loadIconAsync(callback, options);
        }
    }
}
