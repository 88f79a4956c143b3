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
      // A current theme id of -1 gets extra handling from the launcher before the general
      // wallpaper refresh.
      if (ThemeManager.getTheme().getId() == -1) {
        Launcher.access$12000(launcher);
      }
      // The flag is cleared so the same change is not processed twice.
      PreferencesManager.getInstance().setWallpaperChanged(false);
    }
    if (update) {
      Launcher.onWallpaperChanged();
    }
  }
}
