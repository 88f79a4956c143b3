/*
 * Starts the tap animation on the given view when that view is a BubbleTextView; any other view is
 * ignored.
 */
package com.zenlanor.cma.clauncher;

import android.view.View;

final class BubbleRefreshRunnable implements Runnable {
  final Launcher launcher;
  final View view;

  BubbleRefreshRunnable(Launcher launcher, View view) {
    this.launcher = launcher;
    this.view = view;
  }

  @Override
  public final void run() {
    if (view instanceof BubbleTextView) {
      ((BubbleTextView) view).startTapAnimation();
    }
  }
}
