/*
 * Resets the launcher's page indicator to dot mode and then gives it the workspace's page count
 * and current page.
 */
package com.zenlanor.cma.clauncher;

final class UpdatePageIndicatorTask2 implements Runnable {
    UpdatePageIndicatorTask2(Workspace workspace) {
      this.workspace = workspace;
    }
    
    final Workspace workspace;
    
    @Override
    public final void run() {
      workspace.launcher.pageIndicator.resetDotMode();
      workspace.launcher.pageIndicator.setPageCountAndCurrent(workspace.getPageCount(),
          workspace.getCurrentPage());
    }
  }
