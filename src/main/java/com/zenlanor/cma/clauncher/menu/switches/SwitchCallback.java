package com.zenlanor.cma.clauncher.menu.switches;

/**
 * Marker for tiles that toggle a device setting.
 */
public interface SwitchCallback {
}
