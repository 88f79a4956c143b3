/*
 * Waits for the workspace's second pre-draw pass: the first pass only clears skipNext, and the
 * second posts launcher.firstDrawRunnable and unregisters. Returning true means no draw is ever
 * cancelled.
 */
package com.zenlanor.cma.clauncher;

import android.view.ViewTreeObserver;

final class PostDrawListener implements ViewTreeObserver.OnPreDrawListener {
  final Launcher launcher;
  final Workspace workspace;
  boolean skipNext;

  PostDrawListener(Launcher launcher, Workspace workspace) {
    this.launcher = launcher;
    this.workspace = workspace;
    skipNext = true;
  }

  @Override
  public final boolean onPreDraw() {
    if (skipNext) {
      skipNext = false;
    } else {
      workspace.post(launcher.firstDrawRunnable);
      launcher.workspace.getViewTreeObserver().removeOnPreDrawListener(this);
    }
    return true;
  }
}
