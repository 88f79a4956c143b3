/*
 * Bundles the icon cache and the theme passed to each view's reload; the caller fills in both
 * fields.
 */
package com.zenlanor.cma.iconres;

import com.zenlanor.cma.clauncher.AppDataStore;

/**
 * What an icon reload works with: the icon cache and the theme to draw from.
 */
public final class LoadOptions {
    public AppDataStore store;
    public IconTheme theme;
}
