/*
 * Main-thread step of a package change that passes a batch of newly added apps to bindAddedApps on
 * the callbacks captured when the task was built.
 */
package com.zenlanor.cma.clauncher;

import java.util.ArrayList;

final class BindAddedAppsTask
  implements Runnable
{
  final PackageChangeTask owner;
  final LauncherCallbacks listener;
  final ArrayList apps;

  BindAddedAppsTask(PackageChangeTask paramPackageChangeTask, LauncherCallbacks paramLauncherCallbacks, ArrayList paramArrayList)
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
    // The captured listener must still be the model's current, non-null callbacks; if the model
    // has switched or dropped them, the batch is discarded without notice.
    if ((this.listener == localLauncherCallbacks) && (localLauncherCallbacks != null)) {
      this.listener.bindAddedApps(this.apps);
    }
  }
}
