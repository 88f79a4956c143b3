/*
 * Places a shortcut view on the workspace at the info's container, screen and cell as a 1x1 item.
 * It then logs a show event carrying the shortcut's title.
 */
package com.zenlanor.cma.clauncher;

import android.view.View;

import com.zenlanor.elegant.analytics.Analytics;

final class ShowIconRunnable implements Runnable {
  final Launcher launcher;
  final Workspace workspace;
  final View view;
  final ShortcutInfo info;

  ShowIconRunnable(Launcher launcher, Workspace workspace, View view, ShortcutInfo info) {
    this.launcher = launcher;
    this.workspace = workspace;
    this.view = view;
    this.info = info;
  }

  @Override
  public final void run() {
    workspace.addInScreen(view, info.container, info.screen, info.cellX, info.cellY, 1, 1,
        false);
    Analytics.logEvent("desktop_push", "show_icon", String.valueOf(info.title2));
  }
}
