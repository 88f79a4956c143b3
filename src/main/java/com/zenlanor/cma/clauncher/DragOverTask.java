/*
 * Recomputes the drop cell under the current drag point and drives a reorder preview from it.
 * invalidate maps workspace.dragPoint to a cell with computeDropTarget and records it in lastDropX
 * and lastDropY. It then asks the reorder helper to make room for the span, and finally visualizes
 * the drop location. The workspace's tempCell is both read and replaced by each step, so the order
 * of these calls matters.
 */
package com.zenlanor.cma.clauncher;

import android.view.View;

final class DragOverTask implements Invalidatable {
    public DragOverTask(Workspace workspace, float[] dragViewCenter,
        int originX, int originY, int minSpanX, int minSpanY,
        DragView dragView, View dragChild) {
      this.workspace = workspace;
      this.offset = dragViewCenter;
      this.cellX = originX;
      this.cellY = originY;
      this.spanX = minSpanX;
      this.spanY = minSpanY;
      this.child = dragChild;
      this.dragView = dragView;
    }
    
    final Workspace workspace;
    float[] offset;
    int cellX;
    int cellY;
    int spanX;
    int spanY;
    View child;
    DragView dragView;
    
    @Override
    public final void invalidate() {
      workspace.tempCell = Workspace.computeDropTarget(
          (int) workspace.dragPoint[0],
          (int) workspace.dragPoint[1], cellX, cellY,
          workspace.reorderHelper,
          workspace.tempCell);
      
      workspace.lastDropX = workspace.tempCell[0];
      workspace.lastDropY = workspace.tempCell[1];
      
      // performReorder fills touchXY, which is then passed to the visualization.
      final int[] touchXY = new int[2];
      workspace.tempCell = workspace.reorderHelper.performReorder((int) workspace.dragPoint[0],
          (int) workspace.dragPoint[1], cellX, cellY, spanX, spanY,
          child, workspace.tempCell, touchXY, 0);
      // A negative coordinate means no cell fits: the reorder is reverted instead of switching the
      // drag mode to 3.
      if (workspace.tempCell[0] >= 0 && workspace.tempCell[1] >= 0) {
        // 改变拖动模式
        workspace.setDragMode(3);
      } else {
        workspace.reorderHelper.revertReorder();
      }
      
      workspace.reorderHelper
          .visualizeDropLocation(child, workspace.dragSurface,
              (int) workspace.dragPoint[0],
              (int) workspace.dragPoint[1],
              workspace.tempCell[0],
              workspace.tempCell[1], touchXY[0],
              touchXY[1],
              dragView.getDragVisualizeOffset(),
              dragView.getDragRegion());
    }
  }
