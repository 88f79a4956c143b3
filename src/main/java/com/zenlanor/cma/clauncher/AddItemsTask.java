/*
 * Makes the workspace visible. When a drag object was given, it also hints the next page at the
 * dragged item's cell and resets the hotseat hint to -1, -1; with a null drag object only the
 * visibility call runs.
 */
package com.zenlanor.cma.clauncher;

final class AddItemsTask implements Runnable {
    AddItemsTask(Workspace workspace, DragObject d) {
      this.workspace = workspace;
      this.dragObject = d;
    }
    
    final Workspace workspace;
    final DragObject dragObject;
    
    @Override
    public final void run() {
      workspace.launcher.setWorkspaceVisible(true, false);
      if (dragObject != null) {
        final ItemInfo2 item = (ItemInfo2) dragObject.dragInfo;
        final HotseatCellLayout hotseat = workspace.launcher
            .getHotseat().getLayout();
        Workspace.setLayoutHint(workspace.getNextLayout(), item.cellX,
            item.cellY);
        Workspace.setLayoutHint(hotseat, -1, -1);
      }
    }
  }
