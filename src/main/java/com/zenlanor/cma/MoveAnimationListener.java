/*
 * Completes a single swap animation. When it ends, the two adapter slots are exchanged, the drag
 * state's x takes the target index, swapping is cleared, and the drag ends if this swap was
 * flagged to animate and the grid is not reordering.
 */
package com.zenlanor.cma;

import android.view.View;
import android.view.animation.Animation;

final class MoveAnimationListener implements Animation.AnimationListener
{
  MoveAnimationListener(DragGridView dragGrid, View itemView, int from, int to, boolean shouldAnimate)
  {
    grid = dragGrid;
    view = itemView;
    fromIndex = from;
    toIndex = to;
    animate = shouldAnimate;
  }
  
  public final void onAnimationEnd(Animation animation)
  {
    view.clearAnimation();
    grid.dragAdapter.swapItems(fromIndex, toIndex);
    grid.dragState.x = toIndex;
    DragGridView.clearSwapping(grid);
    // The image view check keeps endDrag from running when no drag image exists.
    if ((animate) && (!grid.reordering) && (grid.dragState.imageView != null))
    {
      grid.dragState.imageView.clearAnimation();
      grid.endDrag();
    }
  }
  
  public final void onAnimationRepeat(Animation animation) {}
  
  public final void onAnimationStart(Animation animation) {}
  
  final boolean animate;
  final DragGridView grid;
  final int fromIndex;
  final int toIndex;
  final View view;
}
