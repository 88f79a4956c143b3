/*
 * Loads recommended apps and then reposts itself on the launcher's handler. Once started, it keeps
 * repeating until it is removed from that handler's queue.
 */
package com.zenlanor.cma.clauncher;

import com.zenlanor.cma.LauncherUtils;

final class PeriodicRefreshRunnable implements Runnable {
  final Launcher launcher;

  PeriodicRefreshRunnable(Launcher launcher) {
    this.launcher = launcher;
  }

  @Override
  public final void run() {
    LauncherUtils.loadRecommendApps(launcher, launcher.recommendCallback, null, 1);
    // Repeat every two hours.
    launcher.handler.postDelayed(this, 7200000L);
  }
}
