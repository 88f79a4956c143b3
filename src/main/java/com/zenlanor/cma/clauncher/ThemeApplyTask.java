/*
 * Theme load built on AsyncTaskBase. onPreExecute shows dialog 3 and marks the launcher as
 * animating, performLoad hands the load to launcher.loadTheme with the stored name and
 * live-wallpaper flag, and onPostExecute undoes both, refreshes the launcher and clears the
 * IconFactory cache. It then posts ThemeAppliedRunnable, installs a theme package source through
 * ThemeInstaller, and turns ads off for one country type.
 */
package com.zenlanor.cma.clauncher;

import com.zenlanor.cma.ParticleManager;
import com.zenlanor.cma.PreferencesManager;
import com.zenlanor.cma.ads.AdManager;
import com.zenlanor.cma.iconres.AsyncTaskBase;
import com.zenlanor.cma.iconres.IconSource;
import com.zenlanor.cma.iconres.LoadOptions;
import com.zenlanor.cma.iconres.TaskResult;
import com.zenlanor.cma.iconres.ThemePackageSource;
import com.zenlanor.elegant.theme.install.ThemeInstaller;
import com.zenlanor.elegant.util.CountryPrefs;

final class ThemeApplyTask extends AsyncTaskBase {
  final boolean isLiveWallpaper;
  final Launcher launcher;
  final String themeName;
  final IconSource themeSource;
  
  ThemeApplyTask(
      final Launcher launcher, final LauncherApplication launcherApplication, 
      final boolean cleanCache, final boolean isLiveWallpaper, 
      final IconSource themeSource, final String themeName) {
    super(launcherApplication, cleanCache);
    this.launcher = launcher;
    this.isLiveWallpaper = isLiveWallpaper;
    this.themeSource = themeSource;
    this.themeName = themeName;
  }

  @Override
  protected final void onPostExecute(final Object result) {
    final TaskResult res = (TaskResult) result;
    // A live wallpaper is started and saved to preferences only when the result carries a path and
    // this task was created for a live wallpaper; otherwise the existing wallpaper settings are
    // left as they are.
    if (res.liveWallpaperPath != null && isLiveWallpaper) {
      ParticleManager.getInstance();
      ParticleManager.registerParticle("livewallpager", res.liveWallpaperPath);
      ParticleManager.getInstance().startEffect("livewallpager");
      PreferencesManager.getInstance().setLiveWallpaper(true);
      PreferencesManager.getInstance().setLiveWallpaperPath(res.liveWallpaperPath);
    }
    launcher.removeDialog(3);
    launcher.setAnimating(false);
    launcher.refreshAfterThemeChange();
    IconFactory.clearCache();
    launcher.handler.post(new ThemeAppliedRunnable(launcher));
    // Package installation is skipped for live-wallpaper applies and for sources of any other
    // type.
    if (themeSource instanceof ThemePackageSource && !isLiveWallpaper) {
      new ThemeInstaller(launcher.getApplicationContext()).install(((ThemePackageSource) themeSource).getThemePackage(), true);
    }
    // Country type 1 disables AdManager; any other type changes nothing here.
    if (CountryPrefs.getCountryType(launcher) == 1) {
      AdManager.setEnabled(false);
    } else {
      CountryPrefs.getCountryType(launcher);
    }
  }

  @Override
  protected final void onPreExecute() {
    launcher.showDialog(3, null);
    launcher.setAnimating(true);
  }

  @Override
  protected final void performLoad(final LoadOptions loadOptions) {
    launcher.loadTheme(this, loadOptions, themeName, isLiveWallpaper);
  }
}
