/*
 * Shows the folder-preview overlay at one cell of the target layout. The workspace's single
 * reorderOverlay is created on first use and reused after that. It is moved to the cell and
 * layout, opened and attached as the layout's overlay; the drop highlight is then cleared and the
 * drag mode set to 1.
 */
package com.zenlanor.cma.clauncher;

final class ShowReorderOverlayTask implements Invalidatable {
    public ShowReorderOverlayTask(Workspace workspace, CellLayout target,
        int cellX, int cellY) {
      this.workspace = workspace;
      this.layout = target;
      this.cellX = cellX;
      this.cellY = cellY;
    }
    
    final Workspace workspace;
    CellLayout layout;
    int cellX;
    int cellY;
    
    @Override
    public final void invalidate() {
      if (workspace.reorderOverlay == null) {
        workspace.reorderOverlay = new FolderPreviewAnimator(
            workspace.launcher, null);
      }
      
      workspace.reorderOverlay.setOffset(cellX, cellY);
      workspace.reorderOverlay.setParent(layout);
      workspace.reorderOverlay.animateOpen();
      layout.setOverlay(workspace.reorderOverlay);
      layout.clearDropHighlight();
      workspace.setDragMode(1);
    }
  }
