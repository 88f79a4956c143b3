/*
 * Reacts to a changed app list by comparing the old and new lists. Newly listed apps are marked
 * hidden and dropped apps are marked visible, both in memory and in the item database, and then
 * the workspace and launcher are updated. Privacy dismissal and single-app changes are forwarded
 * to the launcher.
 */
package com.zenlanor.cma.clauncher;

import com.zenlanor.cma.hidden.RecentAppsManager;

import java.util.ArrayList;

final class LauncherAppsListener implements AppChangeListener {
  final Launcher launcher;

  LauncherAppsListener(Launcher launcher) {
    this.launcher = launcher;
  }

  @Override
  public final void dismissPrivacy() {
    launcher.hidePrivacy();
  }

  @Override
  public final void onAppListsChanged(ArrayList<AppInfo> oldApps, ArrayList<AppInfo> newApps) {
    ArrayList<AppInfo> addedApps = new ArrayList<AppInfo>();
    for (AppInfo app : newApps) {
      if (!oldApps.contains(app)) {
        addedApps.add(app);
        Launcher.setAppHidden(app, true);
      }
      // This runs for every app in the new list, not only the added ones.
      RecentAppsManager.removeRecent(app.componentName);
    }

    ArrayList<AppInfo> removedApps = new ArrayList<AppInfo>();
    for (AppInfo app : oldApps) {
      if (!newApps.contains(app)) {
        removedApps.add(app);
        Launcher.setAppHidden(app, false);
      }
    }

    // Both database calls run even when their list is empty.
    ItemDatabase.hideItems(launcher, addedApps, true);
    ItemDatabase.hideItems(launcher, removedApps, false);
    int addedAppsCount = addedApps.size();
    // For example, old {A, B} and new {B, C} hides C and unhides A. Only hidden apps are pulled
    // from the workspace, while onAppsHiddenChanged fires when either list is non-empty.
    if (addedAppsCount > 0) {
      launcher.workspace.hideApps(addedApps);
    }
    if (addedAppsCount > 0 || removedApps.size() > 0) {
      launcher.onAppsHiddenChanged();
    }
  }

  @Override
  public final void onAppChanged(AppInfo app) {
    launcher.startActivitySafely(null, app.intent, app);
  }

  @Override
  public final boolean canClose() {
    return false;
  }
}
