/*
 * Resets the launcher model and then reloads it. If there is no model, nothing happens.
 */
package com.zenlanor.cma.clauncher;

final class ReloadRunnable implements Runnable {
  final Launcher launcher;

  ReloadRunnable(Launcher launcher) {
    this.launcher = launcher;
  }

  @Override
  public final void run() {
    if (launcher.model != null) {
      launcher.model.reset();
      launcher.model.reload(launcher);
    }
  }
}
