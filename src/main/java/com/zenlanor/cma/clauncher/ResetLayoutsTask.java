/*
 * Hints the next page at the cell stored in workspace.tempCell and resets the hotseat hint to -1,
 * -1, without touching any animation flags.
 */
package com.zenlanor.cma.clauncher;

final class ResetLayoutsTask implements Runnable {
    ResetLayoutsTask(Workspace workspace) {
      this.workspace = workspace;
    }
    
    final Workspace workspace;
    
    @Override
    public final void run() {
      final HotseatCellLayout hotseat = workspace.launcher
          .getHotseat().getLayout();
      Workspace.setLayoutHint(workspace.getNextLayout(),
          workspace.tempCell[0], workspace.tempCell[1]);
      Workspace.setLayoutHint(hotseat, -1, -1);
    }
  }
