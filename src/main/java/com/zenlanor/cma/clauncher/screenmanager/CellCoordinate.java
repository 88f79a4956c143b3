/*
 * Plain holder pairing a grid column with a grid row.
 */
package com.zenlanor.cma.clauncher.screenmanager;

public final class CellCoordinate {
  int column;
  
  int row;
  
  public CellCoordinate(int column, int row) {
    this.column = column;
    this.row = row;
  }
}
