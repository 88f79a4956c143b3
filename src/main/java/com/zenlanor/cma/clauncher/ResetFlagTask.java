/*
 * Clears the workspace's isOverviewAnimating flag, reaching the workspace through the listener
 * that posted this task.
 */
package com.zenlanor.cma.clauncher;

final class ResetFlagTask implements Runnable {
    ResetFlagTask(OverviewTransitionListener listener) {
      this.listener = listener;
    }
    
    final OverviewTransitionListener listener;
    
    @Override
    public final void run() {
      listener.workspace.isOverviewAnimating = false;
    }
  }
