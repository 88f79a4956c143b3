/*
 * Runs the wrapped runnable at once if the workspace is not busy. Otherwise it stores the runnable
 * in workspace.pendingRunnable, overwriting any runnable stored there before.
 */
package com.zenlanor.cma.clauncher;

final class PendingRunnableTask implements Runnable {
    PendingRunnableTask(Workspace workspace, Runnable pendingRunnable) {
      this.workspace = workspace;
      this.pendingRunnable = pendingRunnable;
    }
    
    final Workspace workspace;
    final Runnable pendingRunnable;
    
    @Override
    public final void run() {
      if (!workspace.isBusy()) {
        pendingRunnable.run();
      } else {
        workspace.pendingRunnable = pendingRunnable;
      }
    }
  }
