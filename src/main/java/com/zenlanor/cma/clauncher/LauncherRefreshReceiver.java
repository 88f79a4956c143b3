/*
 * Broadcast receiver that calls launcher.refresh for every intent it receives, without reading the
 * intent's contents.
 */
package com.zenlanor.cma.clauncher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class LauncherRefreshReceiver extends BroadcastReceiver {
  final Launcher launcher;
  private LauncherRefreshReceiver(final Launcher launcher) {
    this.launcher = launcher;
  }

  /**
   * The byte argument only selects this overload; the constructor delegates to the private one.
   */
  LauncherRefreshReceiver(final Launcher launcher, final byte b) {
    this(launcher);
  }
  
  public final void onReceive(final Context context, final Intent intent) {
    launcher.refresh();
  }
}
