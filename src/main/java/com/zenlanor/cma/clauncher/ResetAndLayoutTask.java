/*
 * Clears the layout animation flag and Workspace's shared static state. It then hints the next
 * page at the cell stored in tempCell and resets the hotseat hint to -1, -1.
 */
package com.zenlanor.cma.clauncher;

final class ResetAndLayoutTask implements Runnable {
    ResetAndLayoutTask(Workspace workspace) {
      this.workspace = workspace;
    }
    
    final Workspace workspace;
    
    @Override
    public final void run() {
      workspace.isAnimatingLayout = false;
      Workspace.clearSharedState();
      final HotseatCellLayout hotseat = workspace.launcher
          .getHotseat().getLayout();
      Workspace.setLayoutHint(workspace.getNextLayout(),
          workspace.tempCell[0], workspace.tempCell[1]);
      Workspace.setLayoutHint(hotseat, -1, -1);
    }
  }
