/*
 * Handles taps on wallpaper and theme push notifications. It logs the click by noticeId (3 as
 * wallpaper, 4 as theme) and starts the activity intent carried in realIntent. It then records the
 * click time in PushLocalManager and logs a general feature-push click. The carried intent is
 * started only if it resolves to an activity in this app's own package, and URI read and write
 * grant flags are cleared first.
 */
package com.zenlanor.cma.beauty.center;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.zenlanor.cma.notification.local.PushLocalManager;
import com.zenlanor.elegant.stats.Analytics;

/**
 * 处理主题、壁纸推送通知的点击, 启动通知携带的Intent.
 */
public class WallpaperAndThemeReceiver extends BroadcastReceiver {

  @Override
  public void onReceive(Context context, Intent intent) {
    // 拿到启动Activity的Intent
    Intent realIntent = (Intent) intent.getParcelableExtra("realIntent");
    // A missing noticeId reads as 0, which matches neither branch, so only the general click event
    // is logged.
    int noticeId = intent.getIntExtra("noticeId", 0);
    if (noticeId == 3) {
      Analytics.logEvent("notification_bar", "click", "wallpaper_push");
    } else if (noticeId == 4) {
      Analytics.logEvent("notification_bar", "click", "theme_push");
    }

    try {
      // Exceptions from resolving or starting the activity are caught, so click times and
      // analytics are still recorded after a failure.
      ComponentName component = resolveOwnActivity(context, realIntent);
      if (component != null) {
        realIntent.setComponent(component);
        realIntent.setFlags(realIntent.getFlags()
            & ~(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION));
        context.startActivity(realIntent);
      }
    } catch (Exception e) {
      Log.e("theme", e.getMessage());
    }
    if (3 == noticeId) {
      PushLocalManager.getInstance().setClickWallpaperTime(System.currentTimeMillis());
    } else if (4 == noticeId) {
      PushLocalManager.getInstance().setClickThemeTime(System.currentTimeMillis());
    }
    Analytics.logEvent("notification_bar", "click", "click_feature_push");
  }

  /**
   * Returns null for a null intent, an intent no activity handles, or one that resolves outside
   * this app's package. Otherwise it returns the resolved component, which is then set on the
   * intent so the start goes to exactly that activity.
   */
  private static ComponentName resolveOwnActivity(Context context, Intent target) {
    if (target == null) {
      return null;
    }
    ComponentName component = target.resolveActivity(context.getPackageManager());
    if (component == null || !context.getPackageName().equals(component.getPackageName())) {
      return null;
    }
    return component;
  }
}
