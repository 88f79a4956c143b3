/*
 * Snaps the workspace to targetLayout when run, passing false as the second argument of
 * snapToPage.
 */
package com.zenlanor.cma.clauncher;

final class WorkspaceRefreshTask implements Runnable {
    WorkspaceRefreshTask(Workspace workspace) {
      this.workspace = workspace;
    }
    
    final Workspace workspace;
    
    @Override
    public final void run() {
      workspace.snapToPage(workspace.targetLayout, false);
    }
  }
