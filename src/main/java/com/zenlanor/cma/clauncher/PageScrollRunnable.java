/*
 * Snaps the workspace to the given page, then posts the next runnable 550 ms later on the
 * launcher's handler, chaining a step after the snap.
 */
package com.zenlanor.cma.clauncher;

final class PageScrollRunnable implements Runnable {
  final Launcher launcher;
  final int page;
  final Runnable next;

  PageScrollRunnable(Launcher launcher, int page, Runnable next) {
    this.launcher = launcher;
    this.page = page;
    this.next = next;
  }

  @Override
  public final void run() {
    launcher.workspace.snapToPage(page);
    launcher.handler.postDelayed(next, 550L);
  }
}
