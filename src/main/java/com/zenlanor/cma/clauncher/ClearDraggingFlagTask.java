/*
 * Clears the launcher's isHandlingDrop flag when run, marking the end of drop handling.
 */
package com.zenlanor.cma.clauncher;

  final class ClearDraggingFlagTask implements Runnable {
    ClearDraggingFlagTask(Workspace workspace) {
      this.workspace = workspace;
    }
    
    final Workspace workspace;
    
    @Override
    public final void run() {
      workspace.launcher.isHandlingDrop = false;
    }
  }
