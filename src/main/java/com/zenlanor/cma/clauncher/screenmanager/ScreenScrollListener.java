/*
 * Reacts to invalidation during a thumbnail drag by picking the grid cell the dragged item should
 * move into, then shifting the workspace's items from the empty cell toward it. Reads and updates
 * the workspace's dragPosition, targetCell and emptyCell arrays in place.
 */
package com.zenlanor.cma.clauncher.screenmanager;

import com.zenlanor.cma.clauncher.Invalidatable;

final class ScreenScrollListener implements Invalidatable {
  final ScreenManagerWorkspace mWorkspace;
  
  ScreenScrollListener(ScreenManagerWorkspace workspace) {
    this.mWorkspace = workspace;
  }
  
  @Override
  public final void invalidate() {
    // A coordinate of -1 means no drag point, so the earlier targetCell is used unchanged for the
    // shift.
    if (this.mWorkspace.dragPosition[0] != -1.0F && this.mWorkspace.dragPosition[1] != -1.0F) {
      this.mWorkspace.cellLayout.findNearestCell((int)this.mWorkspace.dragPosition[0], (int)this.mWorkspace.dragPosition[1], 1, 1, this.mWorkspace.targetCell);
      float direction = this.mWorkspace.cellLayout.horizontalDistanceFromCell(this.mWorkspace.dragPosition[0], this.mWorkspace.targetCell);
      boolean before = ScreenManagerWorkspace.isBefore(this.mWorkspace.targetCell, this.mWorkspace.emptyCell);
      // Left of the nearest cell, the target steps one cell back only when it is ordered before
      // the empty slot; otherwise it stays.
      if (direction < 0.0F) {
        if (before) {
          // Stepping back wraps across rows of three: target (0,1) becomes (2,0), and at (0,0)
          // there is no earlier cell, so nothing shifts.
          if (this.mWorkspace.targetCell[0] == 0) {
            if (this.mWorkspace.targetCell[1] <= 0)
              return; 
            this.mWorkspace.targetCell[1] = this.mWorkspace.targetCell[1] - 1;
            this.mWorkspace.targetCell[0] = 2;
          } else {
            this.mWorkspace.targetCell[0] = this.mWorkspace.targetCell[0] - 1;
          } 
        }
      } else {
        // A distance of exactly zero ends the call without shifting.
        if (!(direction > 0.0F))
          return; 
        if (!before) {
          // Stepping forward wraps the same way: (2,0) becomes (0,1).
          if (this.mWorkspace.targetCell[0] == 2) {
            this.mWorkspace.targetCell[1] = this.mWorkspace.targetCell[1] + 1;
            this.mWorkspace.targetCell[0] = 0;
          } else {
            this.mWorkspace.targetCell[0] = this.mWorkspace.targetCell[0] + 1;
          } 
        }
      } 
      // Nothing to shift when the target has landed on the empty cell itself.
      if (this.mWorkspace.targetCell[0] == this.mWorkspace.emptyCell[0] && this.mWorkspace.targetCell[1] == this.mWorkspace.emptyCell[1])
        return; 
    } 
    ScreenManagerWorkspace.shiftItems(this.mWorkspace, this.mWorkspace.emptyCell, this.mWorkspace.targetCell);
  }
}
