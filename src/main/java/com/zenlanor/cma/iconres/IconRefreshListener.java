package com.zenlanor.cma.iconres;

/**
 * A view that reloads its icons when the icon theme changes.
 */
public interface IconRefreshListener {
    void refresh(IconLoadCallback callback, LoadOptions options);
}
