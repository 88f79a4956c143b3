/*
 * Finds space for an item at a target cell of one screen. It marks every favorites row for that
 * screen with container -100 into a 4-column by max-row occupancy grid. A free target grows the
 * stored screen count if needed and returns true. If the target is taken, it tries to move the
 * occupant to the nearest free spot of its size and update its row. If that fails, it writes the
 * nearest free 1x1 cell into array_c_c2 and returns false.
 */
package com.zenlanor.cma.clauncher;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

public final class ScreenItemPlacer {
	/**
	 * A negative origin marks nothing; marks are clipped to 4 columns and countY rows.
	 */
	private static void markCells(int x, int y, int spanX, int spanY,
			boolean[][] grid, boolean occupied, int countY) {
		if (x >= 0 && y >= 0) {
			for (int i = x; i < x + spanX && i < 4; i++) {
				for (int j = y; j < y + spanY && j < countY; j++) {
					grid[i][j] = occupied;
				}
			}
		}
	}

	public static boolean placeItem(Context context, SQLiteDatabase db,
			int screen, int cellX, int cellY, int max, int[] array_c_c2) {
		int screensCount = ScreenCountPrefs.getScreenCount(context);

		// Indexed [column][row]; cellX must be 0 to 3 and cellY 0 to max - 1, or the target check
		// throws.
		boolean[][] grid = new boolean[4][max];
		Cursor query = db.query("favorites", new String[] { "_id", "cellX",
				"cellY", "spanX", "spanY" }, "screen= ? and container=? ",
				new String[] { String.valueOf(screen), "-100" }, null, null,
				null);
		ArrayList<CellItem> li = new ArrayList<CellItem>();
		while (query.moveToNext()) {
			long id = query.getLong(0);
			int x = query.getInt(1);
			int y = query.getInt(2);
			int spanX = query.getInt(3);
			int spanY = query.getInt(4);
			final CellItem item = new CellItem(id, x, y, spanX, spanY);
			item.countX = 4;
			item.countY = max;
			li.add(item);
			markCells(item.cellX, item.cellY, item.spanX, item.spanY, grid, true, max);
		}
		query.close();
		if (grid[cellX][cellY]) {
			int[] array = { cellX, cellY };
			for (CellItem occupant : li) {
				if (occupant.covers(cellX, cellY)) {
					markCells(occupant.cellX, occupant.cellY, occupant.spanX, occupant.spanY, grid,
							false, max);
					// The occupant's own cells are freed, but the target stays taken so the
					// occupant cannot be placed back onto it.
					grid[cellX][cellY] = true;
					if (findFreeCell(array, occupant.spanX, occupant.spanY, max,
							grid, cellX, cellY)) {
						long id = occupant.id;
						int newX = array[0];
						int newY = array[1];
						ContentValues values = new ContentValues();
						values.put("screen", screen);
						values.put("cellX", newX);
						values.put("cellY", newY);
						db.update("favorites", values, " _id=" + id,
								null);
						// The occupant moves within the same screen; the caller can then use the
						// target cell.
						return true;
					}
					markCells(occupant.cellX, occupant.cellY, occupant.spanX, occupant.spanY, grid,
							true, max);
					// The move failed, so the occupant's cells are restored and the nearest free
					// 1x1 cell goes into array_c_c2 as a fallback.
					findFreeCell(array_c_c2, 1, 1, max, grid, cellX, cellY);
				}
			}
			return false;
		}
		// The screen count grows only when the target was free at once.
		if (screen + 1 > screensCount) {
			ScreenCountPrefs.setScreenCount(context, screen + 1);
		}
		return true;
	}

	// Collects every free spanX x spanY position and picks the one closest to the target cell.
	private static boolean findFreeCell(int[] array_c_c2, int spanX,
			int spanY, int countY, boolean[][] grid, int targetX, int targetY) {
		int countX = 4;
		final ArrayList<int[]> list = new ArrayList<int[]>();
		// Candidate origins are limited so the span fits; spanX 2 allows x from 0 to 2.
		final int width = countX - (spanX - 1);
		final int height = countY - (spanY - 1);

		for (int y = 0; y < height;) {
			int x = 0;
			while (true) {
				if (x >= width) {
					break;
				}
				int dx = 0;
				jumper: while (true) {
					if (dx >= spanX) {
						list.add(new int[] { x, y });
					} else {
						int dy = 0;
						while (true) {
							if (dy >= spanY) {
								dx++;
								break;
							}
							// Occupied: skip past the blocking column and keep scanning the row.
							if (grid[x + dx][y + dy]) {
								// With x += dx and then x++, the next origin starts just past the
								// blocking column.
								x += dx;
								break jumper;
							}
							dy++;
						}
						continue;
					}
					break;
				}
				x++;
			}
			y++;
		}

		if (list.size() > 0) {
			float best = 1000.0f;
			for (final int[] cell : list) {
				float distance = (float) Math.sqrt(Math.pow(targetX - cell[0], 2.0)
						+ Math.pow(targetY - cell[1], 2.0));
				// Strict less-than keeps the first of equal distances in row-major order. For
				// target (1,1), candidates (0,0) at 1.41 and (2,1) at 1.0 give (2,1).
				if (distance < best) {
					array_c_c2[0] = cell[0];
					array_c_c2[1] = cell[1];
					best = distance;
				}
			}
			if (best < 1000.0f) {
				return true;
			}
		}
		return false;
	}
}
