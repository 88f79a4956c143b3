/*
 * Recommendation callback that ignores errors and item loads. When apps load, it stores the list
 * on the launcher before sending empty message 4, so the handler finds the list set when it
 * handles that message.
 */
package com.zenlanor.cma.clauncher;

import com.zenlanor.cma.recommend.RecommendApp;
import com.zenlanor.cma.recommend.RecommendCallback;

import java.util.List;

final class RecommendListener implements RecommendCallback {
  final Launcher launcher;
  RecommendListener(final Launcher launcher) {
    this.launcher = launcher;
  }
  
  public final void onError(final int n) {
  }
  
  public final void onItemsLoaded(final List<RecommendApp> list, final boolean b) {
  }
  
  public final void onAppsLoaded(final List<RecommendApp> recommendApps) {
    launcher.recommendApps = recommendApps;
    launcher.handler.sendEmptyMessage(4);
  }
}
