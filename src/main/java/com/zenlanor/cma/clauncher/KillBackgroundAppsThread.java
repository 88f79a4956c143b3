/*
 * Background thread that asks ActivityManager to kill the background processes of running apps
 * while sparing some packages. It builds a white list from a comma-separated preference, notes the
 * package of the top running task, and then checks every package of every running process. A
 * package is killed only while launcher.killEnabled is true and only if it matches none of the
 * exclusions.
 */
package com.zenlanor.cma.clauncher;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

final class KillBackgroundAppsThread extends Thread {
  final Launcher launcher;
  private Context context;
  
  public KillBackgroundAppsThread(
      final Launcher launcher, final Context context) {
    super();
    this.launcher = launcher;
    this.context = context;
  }
  
  public final void run() {
    super.run();
    final ActivityManager am = 
        (ActivityManager) this.context
        .getSystemService("activity");
    final String packageName = 
        ((LauncherApplication) launcher.getApplication()).getPackageName();
    final String whiteList = 
        ((LauncherApplication) launcher.getApplication())
        .getSharedPreferences(packageName + "_preferences", Context.MODE_MULTI_PROCESS)
        .getString("clean_white_list", "");
    
    final ArrayList<String> whiteListArray = new ArrayList<String>();
    
    // An empty or missing preference yields an empty white list; otherwise entries are split on
    // commas without trimming, so "a, b" gives "a" and " b".
    if (whiteList != null && whiteList.length() > 0) {
      final String[] split = whiteList.split(",");
      for (final String s : split) {
        whiteListArray.add(s);
      }
    }
    
    // Only the top task is requested, and its package is spared; if no task is returned,
    // curPackage stays null and matches no package.
    final List<ActivityManager.RunningTaskInfo> tasks = 
        am.getRunningTasks(1);
    String curPackage = null;
    if (tasks != null && !tasks.isEmpty()) {
      final ComponentName comp = tasks.get(0).topActivity;
      comp.getClassName();
      curPackage = comp.getPackageName();
    }
    final List<ActivityManager.RunningAppProcessInfo> appProcesses = 
        am.getRunningAppProcesses();
    if (appProcesses == null) {
      return;
    }
    for (final Iterator<ActivityManager.RunningAppProcessInfo> iterator = 
        appProcesses.iterator(); 
        iterator.hasNext(); ) {
      final ActivityManager.RunningAppProcessInfo runningAppProcess = 
          iterator.next();
  
      for (final String pkg : runningAppProcess.pkgList) {
        // killEnabled is read for each package, so clearing it while the loop runs stops any
        // further kills.
        if (launcher.killEnabled) {
          // Packages containing the hard-coded prefix, those in the white list, the top task's
          // package and any name containing "lock" are skipped.
          if (pkg.contains("com.zenlanor")) {
            continue;
          }
          if (whiteListArray.contains(pkg)) {
            continue;
          }
          if (pkg.equals(curPackage)) {
            continue;
          }
          if (pkg.contains("lock")) {
            continue;
          }
          am.killBackgroundProcesses(pkg);
        }
      }
    }
  }
}
