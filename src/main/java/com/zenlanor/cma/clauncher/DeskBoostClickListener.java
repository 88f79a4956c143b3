/*
 * Click handler that first resets the trending manager's cleaner-show state. It then opens a
 * market: store page through a browsable VIEW intent, or shows a market-unavailable toast instead,
 * and in both cases sends one analytics event.
 */
package com.zenlanor.cma.clauncher;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.zenlanor.cma.LauncherUtils;
import com.zenlanor.cma.browser.TrendingManager;
import com.zenlanor.elegant.stats.Analytics;
import com.storeos.ilauncher.iphonex.applelauncher.R;

final class DeskBoostClickListener implements View.OnClickListener {
  final Launcher launcher;
  DeskBoostClickListener(final Launcher launcher) {
    this.launcher = launcher;
  }
  
  public final void onClick(final View view) {
    TrendingManager.getInstance().resetCleanerPhoneCleanShow();
    final String cleanUrl = "market://details?id=com.zenlanor.clean&referrer=utm_source%3Dclauncher%26utm_medium%3Dhomepage_cleaner%26utm_campaign%3Dhomepage_cleaner";
    // canOpenUri is checked first so that startActivity is only called for a URI the launcher
    // reports as openable; otherwise the toast replaces the launch.
    if (LauncherUtils.canOpenUri(
        launcher, 
        cleanUrl)) {
      final Intent intent = new Intent(
          "android.intent.action.VIEW", 
          Uri.parse(cleanUrl));
      intent.addCategory("android.intent.category.BROWSABLE");
      intent.addFlags(268435456);
      launcher.startActivity(intent);
    } else {
      Toast.makeText(launcher, 
          R.string.market_unaviable, 
          0).show();
    }
    Analytics.sendEvent("product_matrix", "click", "deskboost_click_phoneclean");
  }
}
