/*
 * Click handler on the uninstall promo that opens a market: store page through a browsable VIEW
 * intent when LauncherUtils reports the URI as openable, or shows a market-unavailable toast
 * instead. In both cases it then closes the uninstall promo dialog and sends one analytics event.
 */
package com.zenlanor.cma.clauncher;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.zenlanor.cma.LauncherUtils;
import com.zenlanor.elegant.stats.Analytics;
import com.storeos.ilauncher.iphonex.applelauncher.R;

final class UninstallAppClickListener implements View.OnClickListener {
  final Launcher launcher;
  
  UninstallAppClickListener(final Launcher launcher) {
    this.launcher = launcher;
  }
  
  public final void onClick(final View view) {
    final String cleanUrl = "market://details?id=com.zenlanor.clean&referrer=channel_id%3Dclauncher%26utm_source%3Dclauncher%26utm_medium%3Duninstall_app%26utm_campaign%3Duninstall_app";
    if (LauncherUtils.canOpenUri(
        launcher, 
        cleanUrl)) {
      final Intent intent = 
          new Intent("android.intent.action.VIEW", 
          Uri.parse(cleanUrl));
      intent.addCategory("android.intent.category.BROWSABLE");
      intent.addFlags(268435456);
      launcher.startActivity(intent);
    } else {
      Toast.makeText(launcher, 
          R.string.market_unaviable, 
          0).show();
    }
    // isShowing is checked so that dismiss runs only on a dialog that is still visible.
    if (launcher.uninstallPromoDialog.isShowing()) {
      launcher.uninstallPromoDialog.dismiss();
    }
    Analytics.sendEvent("product_matrix", 
        "click", 
        "uninstall_click_phoneclean");
  }
}
