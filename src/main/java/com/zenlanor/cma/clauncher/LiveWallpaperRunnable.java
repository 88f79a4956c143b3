/*
 * If preferences hold a live wallpaper path, registers it under a fixed effect name and starts
 * that effect. With no path stored, nothing happens.
 */
package com.zenlanor.cma.clauncher;

import com.zenlanor.cma.ParticleManager;
import com.zenlanor.cma.PreferencesManager;

final class LiveWallpaperRunnable implements Runnable {
  final Launcher launcher;

  LiveWallpaperRunnable(Launcher launcher) {
    this.launcher = launcher;
  }

  @Override
  public final void run() {
    String liveWallpaper = PreferencesManager.getInstance().getLiveWallpaperPath();
    if (liveWallpaper != null) {
      ParticleManager.getInstance();
      ParticleManager.registerParticle("livewallpager", liveWallpaper);
      ParticleManager.getInstance().startEffect("livewallpager");
    }
  }
}
