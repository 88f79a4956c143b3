/*
 * Close listener that sets the default-launcher-prompted preference each time onClose fires, the
 * same action DismissListener takes when a dialog is dismissed.
 */
package com.zenlanor.cma.clauncher;

import com.zenlanor.cma.PreferencesManager;
import com.zenlanor.cma.ui.CloseListener;

final class LauncherCallbackListener implements CloseListener {
  final Launcher launcher;

  LauncherCallbackListener(final Launcher launcher) {
    this.launcher = launcher;
  }

  @Override
  public final void onClose() {
    PreferencesManager.getInstance().setDefaultLauncherPrompted();
  }
}
