/*
 * Starts the particle effect registered under the given package name, then turns the
 * live-wallpaper preference off.
 */
package com.zenlanor.cma.clauncher;

import com.zenlanor.cma.ParticleManager;
import com.zenlanor.cma.PreferencesManager;

final class SaveNameRunnable implements Runnable {
  final Launcher launcher;
  final String packageName;

  SaveNameRunnable(Launcher launcher, String packageName) {
    this.launcher = launcher;
    this.packageName = packageName;
  }

  @Override
  public final void run() {
    ParticleManager.getInstance().startEffect(packageName);
    PreferencesManager.getInstance().setLiveWallpaper(false);
  }
}
