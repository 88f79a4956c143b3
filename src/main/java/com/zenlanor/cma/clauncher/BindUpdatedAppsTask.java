/*
 * Main-thread step that passes the apps updated by a package change to bindUpdatedApps on the
 * launcher callbacks captured at construction.
 */
package com.zenlanor.cma.clauncher;

import java.util.ArrayList;

final class BindUpdatedAppsTask
  implements Runnable
{
  final PackageChangeTask owner;
  final LauncherCallbacks listener;
  final ArrayList apps;

  BindUpdatedAppsTask(PackageChangeTask paramPackageChangeTask, LauncherCallbacks paramLauncherCallbacks, ArrayList paramArrayList)
  {
    this.owner = paramPackageChangeTask;
    this.listener = paramLauncherCallbacks;
    this.apps = paramArrayList;
  }
  
  public final void run()
  {
    LauncherCallbacks localLauncherCallbacks;
    if (this.owner.model.callbacks != null) {
      localLauncherCallbacks = (LauncherCallbacks)this.owner.model.callbacks.get();
    } else {
      localLauncherCallbacks = null;
    }
    // Compared by identity with the model's callbacks at run time, because those can change or
    // become null between posting and running; a mismatch drops the batch.
    if ((this.listener == localLauncherCallbacks) && (localLauncherCallbacks != null)) {
      this.listener.bindUpdatedApps(this.apps);
    }
  }
}
