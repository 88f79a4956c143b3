/*
 * Shows and hides a group of views around the app search. The first view fades, while the others
 * switch visibility at once. Search results go to the all-apps view, and then the search is
 * dismissed.
 */
package com.zenlanor.cma.clauncher;

import android.view.View;

import com.zenlanor.cma.LauncherUtils;

import java.util.ArrayList;

final class ViewsFadeCallback extends SelectAppLayoutCallbackStub {
  final Launcher launcher;
  final View[] views;

  ViewsFadeCallback(Launcher launcher, View[] views) {
    this.launcher = launcher;
    this.views = views;
  }

  @Override
  public final void onHide() {
    int i = 0;
    for (View view : views) {
      if (i == 0) {
        LauncherUtils.fadeView(launcher, view, false);
      } else {
        view.setVisibility(View.INVISIBLE);
      }
      i++;
    }
  }

  @Override
  public final void setSearchVisible(boolean animate) {
    int i = 0;
    for (View view : views) {
      if (i == 0) {
        // The fade takes 250 ms when animate is true and zero duration otherwise.
        LauncherUtils.fadeViewWithDuration(launcher, view, true, animate ? 250 : 0);
      } else {
        view.setVisibility(View.VISIBLE);
      }
      i++;
    }
  }

  @Override
  public final void refresh() {
    launcher.dismissSearch();
  }

  @Override
  public final void onAppsChanged(ArrayList<AppInfo> result, CharSequence key) {
    // The result list is copied into an array and shown with its key before the search is
    // dismissed.
    launcher.allAppsView.showSearchResult(result.toArray(new AppInfo[0]), key);
    launcher.dismissSearch();
  }
}
