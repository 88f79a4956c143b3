/*
 * Dialog dismiss listener that sets the default-launcher-prompted preference on every dismissal,
 * however the dialog was closed.
 */
package com.zenlanor.cma.clauncher;

import com.zenlanor.cma.PreferencesManager;
import android.content.DialogInterface;

final class DismissListener implements DialogInterface.OnDismissListener {
  final Launcher launcher;
  
  DismissListener(final Launcher launcher) {
    this.launcher = launcher;
  }
  
  public final void onDismiss(final DialogInterface dialogInterface) {
    PreferencesManager.getInstance().setDefaultLauncherPrompted();
  }
}
