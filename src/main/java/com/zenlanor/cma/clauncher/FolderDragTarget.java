/*
 * Single-method contract for panels that take a flung item; it returns whether the panel took it.
 */
package com.zenlanor.cma.clauncher;

/**
 * A folder panel that takes an item flung onto it (from x, y with the given velocity).
 */
interface FolderDragTarget {
    boolean acceptFling(DragObject dragObject, int x, int y, int velocity);
}
