/*
 * Main-thread step that passes the apps removed by a package change, together with a flag, to
 * bindApps on the captured launcher callbacks.
 */
package com.zenlanor.cma.clauncher;

import java.util.ArrayList;

final class BindAppsTask
  implements Runnable
{
  final PackageChangeTask owner;
  final LauncherCallbacks listener;
  final ArrayList apps;
  /**
   * PackageChangeTask sets this to false for op code 4 and to true otherwise; bindApps decides
   * what it means.
   */
  final boolean bindAll;

  BindAppsTask(PackageChangeTask paramPackageChangeTask, LauncherCallbacks paramLauncherCallbacks, ArrayList paramArrayList, boolean paramBoolean)
  {
    this.owner = paramPackageChangeTask;
    this.listener = paramLauncherCallbacks;
    this.apps = paramArrayList;
    this.bindAll = paramBoolean;
  }
  
  public final void run()
  {
    LauncherCallbacks localLauncherCallbacks;
    if (this.owner.model.callbacks != null) {
      localLauncherCallbacks = (LauncherCallbacks)this.owner.model.callbacks.get();
    } else {
      localLauncherCallbacks = null;
    }
    // Runs only while the captured listener is still the model's current callbacks; otherwise the
    // removed list is dropped.
    if ((this.listener == localLauncherCallbacks) && (localLauncherCallbacks != null)) {
      this.listener.bindApps(this.apps, this.bindAll);
    }
  }
}
