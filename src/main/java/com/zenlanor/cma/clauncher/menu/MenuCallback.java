package com.zenlanor.cma.clauncher.menu;

/**
 * Marker type with no methods.
 */
public interface MenuCallback {

} // end of MenuCallback
