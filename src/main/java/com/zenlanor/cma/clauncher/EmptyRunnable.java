/*
 * Does nothing when run; it only holds a launcher reference.
 */
package com.zenlanor.cma.clauncher;

final class EmptyRunnable implements Runnable {
  final Launcher launcher;

  EmptyRunnable(Launcher launcher) {
    this.launcher = launcher;
  }

  @Override
  public final void run() {
  }
}
