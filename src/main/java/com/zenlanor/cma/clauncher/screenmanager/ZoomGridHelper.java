/*
 * Maps slot indices 0 to 8 onto a grid of three columns and three rows, and builds cell positions,
 * layout params and inflated thumbnail views from that mapping.
 */
package com.zenlanor.cma.clauncher.screenmanager;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;

import com.zenlanor.cma.clauncher.CellPosition;
import com.storeos.ilauncher.iphonex.applelauncher.R;

public final class ZoomGridHelper {
  private static final CellCoordinate defaultCell = new CellCoordinate(0, 0);
  
  /**
   * Filled once when the class loads; for example, index 5 maps to column 2, row 1.
   */
  public static final SparseArray<CellCoordinate> cellPositions = new SparseArray();
  
  static {
    // nine slots laid out in three columns
    for (byte index = 0; index < 9; index++) {
      int column = index % 3;
      int row = index / 3;
      cellPositions.append(index, new CellCoordinate(column, row));
    } 
  }
  
  /**
   * Inverse of the table: column 2, row 1 gives 1*3 + 2 = 5. Inputs are not range checked.
   */
  public static int toIndex(int column, int row) {
    return row * 3 + column;
  }
  
  public static ScreenManagerWorkspaceItem inflateZoomItem(Context context) {
    // Inflated with no parent view; the cast throws if the layout's root is not a
    // ScreenManagerWorkspaceItem.
    return (ScreenManagerWorkspaceItem)LayoutInflater.from(context).inflate(R.layout.zoom_item_new, null);
  }
  
  public static CellPosition getCellPosition(int index) {
    // Indices outside 0 to 8 fall back to column 0, row 0.
    CellCoordinate cellCoordinate = cellPositions.get(index, defaultCell);
    return new CellPosition(cellCoordinate.column, cellCoordinate.row);
  }
  
  public static ZoomCellLayoutParams getCellLayoutParams(int index) {
    CellCoordinate cellCoordinate = cellPositions.get(index, defaultCell);
    return new ZoomCellLayoutParams(cellCoordinate.column, cellCoordinate.row);
  }
}
