/*
 * Clears the isLocked flag on the host's bottom menu when run.
 */
package com.zenlanor.cma.clauncher;

final class AppsCustomizeResetTask implements Runnable {
    AppsCustomizeResetTask(AppsCustomizeHost host) {
      this.host = host;
    }
    
    final AppsCustomizeHost host;
    
    @Override
    public final void run() {
      host.bottomMenu.isLocked = false;
    }
  }
