/*
 * Final step of a theme apply, posted by ThemeApplyTask: it removes dialogs 3 and 5, logs an apply
 * event with the current theme, shows the grade guide when preferences ask for it, and then calls
 * launcher.onThemeApplied.
 */
package com.zenlanor.cma.clauncher;

import com.zenlanor.cma.PreferencesManager;
import com.zenlanor.elegant.stats.Analytics;

final class ThemeAppliedRunnable implements Runnable {
  final Launcher launcher;

  ThemeAppliedRunnable(final Launcher launcher) {
    this.launcher = launcher;
  }

  @Override
  public final void run() {
    launcher.removeDialog(3);
    launcher.removeDialog(5);
    Analytics.sendEvent("theme", "apply", launcher.currentTheme);
    if (PreferencesManager.getInstance().isShowGradeGuide()) {
      launcher.showGradeGuide();
    }
    launcher.onThemeApplied();
  }
}
