/*
 * Contract between the registry and each icon-showing view for reloading after a theme change.
 */
package com.zenlanor.cma.iconres;

/**
 * A view that reloads its icons when the icon theme changes. loadIconAsync runs off the UI thread:
 * it re-reads each item's icon from options.store (whose entries were invalidated when the theme
 * was applied) and hands the view update to callback.post.
 */
public interface IconRefreshListener {
    void loadIconAsync(IconLoadCallback callback, LoadOptions options);
}
