/*
 * Integer item types for the settings grid; shortcutMenu fixes which type the quick-settings
 * screen uses.
 */
package com.zenlanor.cma.clauncher.menu.switches;

/**
 * Item types of the settings grid: a toggle tile, or a shortcut tile that only opens a screen.
 */
public final class SwitchConfig {
    public static final int TYPE_SWITCH = 0;
    public static final int TYPE_SHORTCUT = 1;
    /**
     * The quick-settings screen shows toggle tiles only.
     */
    public static final int shortcutMenu = TYPE_SWITCH;

    private SwitchConfig() {
    }
}
