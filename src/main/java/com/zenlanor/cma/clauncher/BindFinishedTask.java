/*
 * Last main-thread step of a package change: it resets the app list's changed flag, then calls
 * bindFinished on the captured callbacks if they are still current.
 */
package com.zenlanor.cma.clauncher;

final class BindFinishedTask
  implements Runnable
{
  final PackageChangeTask owner;
  final LauncherCallbacks listener;

  BindFinishedTask(PackageChangeTask paramPackageChangeTask, LauncherCallbacks paramLauncherCallbacks)
  {
    this.owner = paramPackageChangeTask;
    this.listener = paramLauncherCallbacks;
  }
  
  public final void run()
  {
    // The flag is cleared before the listener check, so it resets even when a stale listener means
    // bindFinished is skipped.
    this.owner.model.appList.changed = false;
    LauncherCallbacks localLauncherCallbacks;
    if (this.owner.model.callbacks != null) {
      localLauncherCallbacks = (LauncherCallbacks)this.owner.model.callbacks.get();
    } else {
      localLauncherCallbacks = null;
    }
    if ((this.listener == localLauncherCallbacks) && (localLauncherCallbacks != null)) {
      this.listener.bindFinished();
    }
  }
}
