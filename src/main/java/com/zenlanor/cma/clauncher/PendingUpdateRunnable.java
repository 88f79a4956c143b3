package com.zenlanor.cma.clauncher;

import com.zenlanor.cma.PreferencesManager;
import com.zenlanor.cma.iconres.ThemeManager;

/**
 * Handles a wallpaper change that was recorded while the launcher could not react to it.
 */
final class PendingUpdateRunnable implements Runnable {
  final Launcher launcher;
  
  PendingUpdateRunnable(final Launcher launcher) {
    this.launcher = launcher;
  }
  
  public final void run() {
    boolean update = false;
    if (PreferencesManager.getInstance().isWallpaperChanged()) {
      update = true;
      ThemeManager.getInstance();
      // The built-in theme (type -1) has its waves recoloured from the new wallpaper before the
      // general wallpaper refresh.
      if (ThemeManager.getTheme().getType() == -1) {
        launcher.refreshWave();
      }
      // The flag is cleared so the same change is not processed twice.
      PreferencesManager.getInstance().setWallpaperChanged(false);
    }
    if (update) {
      Launcher.invalidateCache();
    }
  }
}
