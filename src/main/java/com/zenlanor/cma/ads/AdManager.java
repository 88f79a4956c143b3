package com.zenlanor.cma.ads;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import com.zenlanor.cma.SwitchService;
import com.zenlanor.elegant.analytics.Analytics;
import com.storeos.ilauncher.iphonex.applelauncher.R;

/**
 * init, onDestroy, onResume, setEnabled and loadAllAppAds do nothing; only openMarketWall acts
 * (showMoreApps goes through it).
 */
public class AdManager {
    private static final String tag = AdManager.class.getSimpleName();

    public static void init() {

    }

    public static void onDestroy() {

    }

    public static void onResume() {

    }

    /**
     * Opens the wall only when the yeahmobi switch is off or the device is below Ice Cream
     * Sandwich; otherwise it returns without acting.
     */
    public static void openMarketWall(Context context) {
        if (!SwitchService.getInstance().isSwitchEnabled("appwall_yeahmobi") ||
                Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            // load the activity for mobvista with reflection
            try {
                // If the class is absent, the exception is logged and nothing opens.
                Class<?> activityClass = Class
                        .forName("com.mobvista.msdk.shell.MVActivity");
                Intent intent = new Intent(context, activityClass);
                intent.putExtra("unit_id", "11461");
                intent.putExtra("wall_title_background_id",
                        R.drawable.mobovista_market_title_bg);
                intent.putExtra("wall_tab_line_background_id",
                        R.drawable.mobovista_tab_line_bg);
                intent.putExtra("wall_button_background_id",
                        R.drawable.mobovista_button_shape);
                // NEW_TASK lets the activity start from a context that is not an activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                // The click event is sent only after startActivity returns without throwing.
                Analytics.sendEvent("homepage","click", "click_market_btn");
            } catch (Exception e) {
                Log.e(tag, "", e);
            }
        }
    }

    /**
     * The browser's "more apps" link opens the same app wall.
     */
    public static void showMoreApps(Context context) {
        openMarketWall(context);
    }

    /**
     * Called when the all-apps ad switch is on; no all-apps ad source is linked, so nothing loads.
     */
    public static void loadAllAppAds() {
        Log.d(tag, "no all-apps ad source");
    }

    public static void setEnabled(boolean b) {

	}

    /**
     * The search page opened; no search ad source is linked, so nothing loads.
     */
    public static void onSearchOpened() {
        Log.d(tag, "no search ad source");
    }
}
