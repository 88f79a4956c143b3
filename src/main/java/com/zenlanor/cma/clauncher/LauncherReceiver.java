/*
 * Dispatches launcher broadcasts by action. Screen-off, screen-on and user-present update the
 * running state, animations and refreshes, and theme actions build a runnable for the launcher. A
 * wallpaper change reloads the cache and the waves, and a connectivity change may start a
 * recommendation load. A theme runnable runs on the UI thread, or is held in pendingThemeRunnable
 * while the launcher is paused, and it is dropped if the workspace or model is null. Each handled
 * intent is afterwards removed as a sticky broadcast.
 */
package com.zenlanor.cma.clauncher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.zenlanor.cma.LauncherUtils;
import com.zenlanor.cma.SwitchService;
import com.zenlanor.cma.browser.TrendingManager;
import com.zenlanor.cma.iconres.ThemeManager;
import com.zenlanor.cma.recommend.RecommendLoader;
import com.zenlanor.cma.wave.WaveHelper;
import com.zenlanor.cma.weather.WeatherLocator;
import com.zenlanor.elegant.theme.install.ThemeInstaller;

final class LauncherReceiver extends BroadcastReceiver {
  final Launcher launcher;

  LauncherReceiver(Launcher launcher) {
    this.launcher = launcher;
  }

  @Override
  public void onReceive(Context context, Intent intent) {
    // Only the theme actions set this. It stays null for every other action, and also for an
    // apply-theme intent with an empty package.
    Runnable runnable = null;
    String action = intent.getAction();
    if ("android.intent.action.SCREEN_OFF".equals(action)) {
      launcher.userPresent = false;
      launcher.dragLayer.clearResizeFrames();
      launcher.updateRunning();
      Launcher.stopAnimations();
      ClingOverlay.dismissCling(launcher);
      if (launcher.appsHost != null) {
        // The apps host is reset only when the pending add has no container, that is -1.
        if (launcher.pendingAddInfo.container ==  -1) {
          launcher.appsHost.reset();
        }
      }
      // The UI-thread part of screen-off is posted, so screenWasOff becomes true there rather than
      // here.
      launcher.runOnUiThread(new ReceiverRefreshRunnable(this));
    } else if ("android.intent.action.USER_PRESENT".equals(action)) {
      launcher.userPresent = true;
      launcher.screenWasOff = false;
      launcher.updateRunning();
    } else if ("com.zenlanor.clauncher.theme.applytheme".equals(action)) {
      // This action expects non-null extras, since every value is read through getExtras().
      String themePackage = (String) intent.getExtras().get("ThemePackage");
      String onlyId = (String) intent.getExtras().get("only_id");
      launcher.appliedPackage = (String) intent.getExtras().get("package");
      // appliedPackage and the cache invalidation take effect before the empty check, even when no
      // runnable is made.
      Launcher.invalidateCache();
      if (!TextUtils.isEmpty(themePackage)) {
        runnable = new ApplyThemeRunnable(this, themePackage, onlyId);
      }
    } else if ("com.zenlanor.clauncher.theme.defaulttheme".equals(action)) {
      Launcher.invalidateCache();
      runnable = new DefaultThemeRunnable(this);
    } else if ("com.zenlanor.clauncher.theme.applyiconmat".equals(action)) {
      String iconMat = intent.getStringExtra("IconMat");
      String iconMask = intent.getStringExtra("IconMask");
      String iconCover = intent.getStringExtra("IconCover");
      String iconBoolean = intent.getStringExtra("IconBoolean");
      Launcher.invalidateCache();
      // Any of the four extras may be null; they are passed on as given.
      runnable = new IconMatRunnable(this, iconMat, iconMask, iconCover, iconBoolean);
    } else if ("cyou.cma.clauncher.theme.apply.active".equals(action)) {
      String packageName = intent.getStringExtra("package");
      // appliedPackage is set before the null check, so it changes even when the intent is then
      // ignored.
      launcher.appliedPackage = packageName;
      String fileName = intent.getStringExtra("filename");
      boolean isLiveWallpaper = intent.getBooleanExtra("livewallpaper", false);
      if (packageName == null || fileName == null) {
        // A missing package or file name returns at once, which also skips the sticky-broadcast
        // removal at the end.
        return;
      }
      runnable = new ActiveThemeRunnable(this, packageName, fileName, isLiveWallpaper);
      // Only for a theme without a live wallpaper is the package recorded with the installer as
      // used and active. A failure there is printed and does not stop the apply.
      if (!isLiveWallpaper) {
        try {
          ThemeInstaller installer = new ThemeInstaller(
              launcher.getApplicationContext());
          installer.markUsed(packageName);
          installer.setActive(packageName, true);
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    } else if ("android.intent.action.SCREEN_ON".equals(action)) {
      // On screen-on, animations resume if the launcher allows it. A refresh is then posted to the
      // UI thread, the banner widget is updated if the background view exists and the update is
      // due, and weather is refreshed.
      if (launcher.shouldResumeAnimations()) {
        Launcher.resumeAnimations();
      }
      launcher.runOnUiThread(new RefreshAllRunnable(this));
      LauncherApplication application = (LauncherApplication) launcher.getApplication();
      if (application != null && application.getBackgroundView() != null) {
        if (TrendingManager.getInstance().shouldShowUpdateBannerWidget()) {
          TrendingManager.getInstance().updateBannerWidget();
        }
      }
      Launcher.updateOnScreenOn();
      WeatherLocator.refreshWeatherIfNoCity(launcher);
      WeatherLocator.updateWeatherNow(launcher);
    } else if ("android.intent.action.WALLPAPER_CHANGED".equals(action)) {
      WallpaperCache.reloadWallpaper(launcher);
      WallpaperUtils.onWallpaperChanged(launcher);
      
      ThemeManager.getInstance();
      // Theme type -1 takes the launcher's own refreshWave. Any other type refreshes both waves
      // and reapplies the colors directly.
      if (ThemeManager.getTheme().getType() == -1) {
    	  launcher.refreshWave();
      }else{
          launcher.topWave.refresh();
          launcher.bottomWave.refresh();
          WaveHelper.applyColors(launcher);
      }
      
      // The flag skips exactly one cache invalidation and is then cleared.
      if (!Launcher.ignoreNextWallpaperChange) {
        Launcher.invalidateCache();
      } else {
        Launcher.ignoreNextWallpaperChange = false;
      }
    } else if ("android.net.conn.CONNECTIVITY_CHANGE".equals(action)) {
      // Recommendations load only if the switch is on, the network is up, recommendations are
      // enabled, and the preference (default true) still holds.
      if (SwitchService.getInstance().isSwitchEnabled("homepage_push_matrix")) {
        if (LauncherUtils.isNetworkAvailable(launcher)) {
          if (launcher.recommendEnabled) {
            if (launcher.preferences.getBoolean("get_recommend_apps_first", true)) {
              RecommendLoader loader = new RecommendLoader(launcher, 0);
              loader.setCallback(launcher.recommendCallback);
              LauncherUtils.runTask(loader);
            }
          }
        }
      }
    }
    if (runnable != null) {
      if (launcher.workspace != null) {
        if (launcher.model != null) {
          if (launcher.paused) {
            // While the launcher is paused, a later theme runnable replaces an earlier pending
            // one, so only the last is kept.
            launcher.pendingThemeRunnable = runnable;
          } else {
            launcher.runOnUiThread(runnable);
          }
        }
      }
    }
    // Failures here, including Errors, are swallowed so they cannot break the receiver.
    try {
      context.removeStickyBroadcast(intent);
    } catch(Exception e){
      //do nothing
    } catch(Error e){
    	//do nothing
    }
  }
}
