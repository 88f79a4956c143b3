/*
 * Layout params for a single 1x1 grid cell that place a child by its cell plus an extra pixel
 * offset set through setOffset.
 */
package com.zenlanor.cma.clauncher.screenmanager;

import com.zenlanor.cma.clauncher.CellLayout;

public final class ZoomCellLayoutParams extends CellLayout.LayoutParams {
  private int offsetX;
  
  private int offsetY;
  
  public final void setOffset(int x, int y) {
    this.offsetX = x;
    this.offsetY = y;
  }
  
  public ZoomCellLayoutParams(int cellX, int cellY) {
    super(cellX, cellY, 1, 1);
  }
  
  @Override
  public final void setupPosition(int cellWidth, int cellHeight, int widthGap, int heightGap) {
    // Only grid-locked params are positioned; otherwise width, height and position are left
    // unchanged.
    if (this.isLockedToGrid) {
      int hSpan = this.cellHSpan;
      int vSpan = this.cellVSpan;
      // Example: one span with 200-pixel cells and 10-pixel side margins gives width 180; column 2
      // with a 20-pixel gap and offsetX 5 gives x = 220*2 + 10 + 5 = 455.
      this.width = cellWidth * hSpan + (hSpan - 1) * widthGap - this.leftMargin - this.rightMargin;
      this.height = cellHeight * vSpan + (vSpan - 1) * heightGap - this.topMargin - this.bottomMargin;
      int column = this.cellX;
      int row = this.cellY;
      setX((cellWidth + widthGap) * column + this.leftMargin + this.offsetX);
      setY((cellHeight + heightGap) * row + this.topMargin + this.offsetY);
    } 
  }
}
