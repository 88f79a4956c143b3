/*
 * Handles the end of one of several shift animations. Each end lowers the grid's shift counter,
 * and only the last one moves the item in the adapter, updates the drag index, clears swapping and
 * ends the drag if a drop is pending.
 */
package com.zenlanor.cma;

import android.view.View;
import android.view.animation.Animation;

final class SwapAnimationListener implements Animation.AnimationListener
{
  SwapAnimationListener(DragGridView dragGrid, View itemView, int from, int to)
  {
    grid = dragGrid;
    view = itemView;
    fromIndex = from;
    toIndex = to;
  }
  
  public final void onAnimationEnd(Animation animation)
  {
    grid.shiftCount -= 1;
    view.clearAnimation();
    // With three shifting views, the first two ends lower the count to 2 and then 1; the third
    // reaches 0 and commits the move once.
    if (grid.shiftCount <= 0)
    {
      grid.dragAdapter.moveItem(fromIndex, toIndex);
      grid.dragState.x = toIndex;
      DragGridView.clearSwapping(grid);
      if ((grid.pendingDrop) && (!grid.reordering) && (grid.dragState.imageView != null))
      {
        grid.dragState.imageView.clearAnimation();
        grid.endDrag();
      }
    }
  }
  
  public final void onAnimationRepeat(Animation animation) {}
  
  public final void onAnimationStart(Animation animation) {}
  
  final DragGridView grid;
  final int fromIndex;
  final int toIndex;
  final View view;
}
