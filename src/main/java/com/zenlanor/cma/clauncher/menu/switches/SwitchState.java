/*
 * Int constants for the grid's mode: 0 for normal use, 1 while editing.
 */
package com.zenlanor.cma.clauncher.menu.switches;

/**
 * The states of the quick-settings grid: tiles in use, or being rearranged.
 */
public final class SwitchState {
    public static final int NORMAL = 0;
    public static final int EDITING = 1;

    private SwitchState() {
    }
}
