/*
 * Lays out the workspace pages again only if isLayoutPending is set, and discards any exception
 * thrown by relayoutPages.
 */
package com.zenlanor.cma.clauncher;

final class WorkspaceDeferredTask implements Runnable {
  WorkspaceDeferredTask(Workspace workspace) {
    this.workspace = workspace;
  }
  
  final Workspace workspace;
  
  @Override
  public final void run() {
    if (this.workspace.isLayoutPending) {
      try {
        workspace.relayoutPages();
      } catch (Exception e) {
        
      }
    }
    
  }
}
