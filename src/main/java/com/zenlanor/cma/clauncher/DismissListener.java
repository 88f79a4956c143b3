package com.zenlanor.cma.clauncher;

import android.content.DialogInterface;

/**
 * Calls the same launcher hook as LauncherCallbackListener when the dialog is dismissed.
 */
final class DismissListener implements DialogInterface.OnDismissListener {
  final Launcher launcher;
  
  DismissListener(final Launcher launcher) {
    this.launcher = launcher;
  }
  
  public final void onDismiss(final DialogInterface dialogInterface) {
    Launcher.access$7800(launcher);
  }
}
