/*
 * Refreshes the hotseat layout and then the current workspace page through workspace.refreshLayout
 * when run.
 */
package com.zenlanor.cma.clauncher;

final class RefreshLayoutsTask implements Runnable {
    RefreshLayoutsTask(Workspace workspace) {
      this.workspace = workspace;
    }
    
    final Workspace workspace;
    
    @Override
    public final void run() {
      // 刷新主屏和底部停靠栏
      workspace.refreshLayout(workspace.launcher.getHotseat().getLayout());
      workspace.refreshLayout(workspace.getCurrentLayout());
    }
  }
