/*
 * Restores the stored app-index order of the drawer's items for a grid of the given size.
 */
package com.zenlanor.cma.clauncher;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Puts the drawer's items back in their stored app-index order after the drawer's grid changed.
 */
final class AppsReorderSorter {
    private final Launcher launcher;
    private final int cellCountX;
    private final int cellCountY;

    AppsReorderSorter(Launcher launcher, int cellCountX, int cellCountY) {
        this.launcher = launcher;
        this.cellCountX = cellCountX;
        this.cellCountY = cellCountY;
    }

    /**
     * Sorts the items by app index; true when their order changed.
     */
    boolean reorder(ArrayList<ItemInfo> items) {
        // A list of fewer than two items, or a grid without cells, returns false and stays
        // untouched.
        if (items == null || items.size() < 2 || cellCountX <= 0 || cellCountY <= 0) {
            return false;
        }
        // The copy keeps the old order so the sorted list can be compared with it.
        ArrayList<ItemInfo> before = new ArrayList<ItemInfo>(items);
        Collections.sort(items, LauncherModel.appIndexComparator);
        return !before.equals(items);
    }
}
