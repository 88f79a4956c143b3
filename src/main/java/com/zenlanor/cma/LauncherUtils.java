package com.zenlanor.cma;

import android.app.ActivityManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Rect;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.ArrayList;
import java.util.List;

/**
 * Small launcher-wide helpers.
 */
public final class LauncherUtils {
    private static final String TAG = "LauncherUtils";

    private LauncherUtils() {
    }

    /**
     * Density-independent pixels to pixels on this device's screen.
     */
    public static int dpToPx(float dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    /**
     * Fades and scales a view in, as when an icon comes back after a drop.
     */
    public static void animateIconAppear(Context context, View view, boolean animate) {
        if (!animate) {
            view.setAlpha(1f);
            return;
        }
        view.setAlpha(0f);
        view.setScaleX(0.6f);
        view.setScaleY(0.6f);
        view.animate().alpha(1f).scaleX(1f).scaleY(1f).setDuration(200).start();
    }

    /**
     * True when some activity can open the URI (for example a market link).
     */
    public static boolean canOpenUri(Context context, String uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        return !context.getPackageManager()
                .queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).isEmpty();
    }

    /**
     * The recent tasks the system reports to this app, newest first (at most 17).
     */
    public static List<ActivityManager.RecentTaskInfo> getRecentTasks(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        try {
            List<ActivityManager.RecentTaskInfo> tasks = am.getRecentTasks(17,
                    ActivityManager.RECENT_IGNORE_UNAVAILABLE);
            if (tasks != null) {
                return tasks;
            }
        } catch (SecurityException e) {
            Log.w(TAG, "recent tasks not readable", e);
        }
        return new ArrayList<ActivityManager.RecentTaskInfo>();
    }

    /**
     * The height of the window area not covered by the keyboard or system bars.
     */
    public static int getVisibleDisplayHeight(View view) {
        Rect r = new Rect();
        view.getWindowVisibleDisplayFrame(r);
        return r.height();
    }

    /**
     * True when the device shows an on-screen navigation bar.
     */
    public static boolean hasNavigationBar(Context context) {
        Resources res = context.getResources();
        int id = res.getIdentifier("config_showNavigationBar", "bool", "android");
        if (id > 0) {
            return res.getBoolean(id);
        }
        return !ViewConfiguration.get(context).hasPermanentMenuKey();
    }

    public static int getNavigationBarHeight(Context context) {
        Resources res = context.getResources();
        int id = res.getIdentifier("navigation_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }

    /**
     * Starts the activity in a new task; a missing activity is logged, not thrown.
     */
    public static boolean startActivity(Context context, Intent intent) {
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            Log.w(TAG, "no activity for " + intent, e);
            return false;
        }
    }
}
