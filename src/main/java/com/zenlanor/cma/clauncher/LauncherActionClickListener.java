/*
 * Click handler that forwards every click to launcher.onActionButtonClick, whichever view was
 * clicked.
 */
package com.zenlanor.cma.clauncher;

import android.view.View;

final class LauncherActionClickListener implements View.OnClickListener {
  final Launcher launcher;
  LauncherActionClickListener(final Launcher launcher) {
    this.launcher = launcher;
  }
  
  public final void onClick(final View view) {
    launcher.onActionButtonClick();
  }
}
