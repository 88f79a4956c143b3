/*
 * Deferred drag step that moves the item to the grid's current drag coordinates, but only if the
 * grid's move counter is unchanged since the runnable was created.
 */
package com.zenlanor.cma;

final class DragStartRunnable implements Runnable
{
  final DragGridView grid;
  private volatile int savedToken;
  
  DragStartRunnable(DragGridView dragGrid)
  {
    grid = dragGrid;
    savedToken = grid.moveCount;
  }
  
  public final void run()
  {
    if (grid.moveCount == savedToken) {
      DragGridView.moveItemWithoutDrop(grid, grid.dragState.x, grid.dragState.y);
    }
  }
}
