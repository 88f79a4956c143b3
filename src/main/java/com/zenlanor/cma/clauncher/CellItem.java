/*
 * Holds the id, origin cell and span of one grid item, plus the grid size that limits which cells
 * it counts as covered.
 */
package com.zenlanor.cma.clauncher;

public final class CellItem {
	long id;
	int cellX;
	int cellY;
	int spanX;
	int spanY;
	int countX;
	int countY;

	public CellItem(long id, int cellX, int cellY, int spanX, int spanY) {
		this.id = id;
		this.cellX = cellX;
		this.cellY = cellY;
		this.spanX = spanX;
		this.spanY = spanY;
	}

	/**
	 * countX and countY must be set before calling, since the loops stop at them and cells at or
	 * past them never match.
	 */
	public final boolean covers(int x, int y) {
		for (int i = this.cellX; i < this.cellX + spanX
				&& i < countX; ++i) {
			for (int j = this.cellY; j < this.cellY
					+ spanY && j < countY; ++j) {
				if (i == x && j == y) {
					return true;
				}
			}
		}
		return false;
	}
}
