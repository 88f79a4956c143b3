/*
 * Click handler shared by the rate-theme dialog's close and rate views, dispatching on the view
 * id. Close sends an analytics event with the current theme and dismisses the dialog; rate does
 * the same, plus LauncherUtils.rateTheme.
 */
package com.zenlanor.cma.clauncher;

import android.text.TextUtils;
import android.view.View;

import com.zenlanor.cma.LauncherUtils;
import com.zenlanor.elegant.stats.Analytics;
import com.storeos.ilauncher.iphonex.applelauncher.R;

final class RateThemeClickListener implements View.OnClickListener {
  final Launcher launcher;

  RateThemeClickListener(final Launcher launcher) {
    this.launcher = launcher;
  }

  @Override
  public final void onClick(final View view) {
    switch (view.getId()) {
      case R.id.theme_close_iv: {
        Analytics.sendEvent("rate_theme_dialog", "click_close_btn", launcher.currentTheme);
        launcher.rateThemeDialog.dismiss();
        break;
      }

      case R.id.click_theme_grade: {
        // With an empty or null current theme, the rate click does nothing and the dialog stays
        // open.
        if (!TextUtils.isEmpty(launcher.currentTheme)) {
          Analytics.sendEvent(
              "rate_theme_dialog", 
              "click _rate_btn", 
              launcher.currentTheme);
          LauncherUtils.rateTheme(
              launcher.getApplicationContext(), launcher.currentTheme);
          launcher.rateThemeDialog.dismiss();
        }
      }
    }
  }
}
