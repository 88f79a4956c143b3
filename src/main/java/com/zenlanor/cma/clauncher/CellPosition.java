/*
 * Only sets the inherited cellX and cellY; every other ItemInfo2 field keeps its default.
 */
package com.zenlanor.cma.clauncher;

/**
 * A cell of a grid (column cellX, row cellY), used as the tag of views that stand for a place
 * rather than an item, such as the screen manager's add button.
 */
public class CellPosition extends ItemInfo2 {

    public CellPosition(int cellX, int cellY) {
        this.cellX = cellX;
        this.cellY = cellY;
    }
}
