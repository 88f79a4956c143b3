package com.zenlanor.cma;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.zenlanor.cma.clauncher.VirtualEntryActivity;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.app.Activity;
import android.content.ContentResolver;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.WindowManager;
import com.zenlanor.cma.hidden.PreferenceUtils;
import com.zenlanor.cma.notification.toolbar.ToolbarNotification;
import android.app.ActivityManager;
import android.content.ActivityNotFoundException;
import android.content.res.Resources;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewConfiguration;
import java.util.ArrayList;
import java.util.List;

/**
 * Small device and package queries used across the launcher.
 */
public final class LauncherUtils {

    private LauncherUtils() {
    }

    /**
     * True when GPS or network location is switched on.
     */
    public static boolean isLocationServiceEnabled(Context context) {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (lm == null) {
            return false;
        }
        try {
            return lm.isProviderEnabled(LocationManager.GPS_PROVIDER)
                    || lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm != null ? cm.getActiveNetworkInfo() : null;
        return info != null && info.isConnected();
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * This app's version code, or 0 when it cannot be read.
     */
    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * True when this app is the preferred home screen.
     */
    public static boolean isDefaultLauncher(Context context) {
        Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);
        ResolveInfo info = context.getPackageManager()
                .resolveActivity(home, PackageManager.MATCH_DEFAULT_ONLY);
        return info != null && info.activityInfo != null
                && context.getPackageName().equals(info.activityInfo.packageName);
    }

    /**
     * Icon shadows need extra bitmaps per icon, so they are drawn only when the heap is at least
     * this big.
     */
    private static final long SHADOW_MIN_HEAP = 64L * 1024 * 1024;

    /**
     * Turns no-break spaces into plain spaces and trims the label; null becomes "".
     */
    public static String normalizeLabel(String label) {
        if (label == null) {
            return "";
        }
        return label.replace('\u00A0', ' ').trim();
    }

    public static boolean isShadowEnabled() {
        return Runtime.getRuntime().maxMemory() >= SHADOW_MIN_HEAP;
    }

    /**
     * True when some activity can view the uri.
     */
    public static boolean canOpenUri(Context context, String uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        return intent.resolveActivity(context.getPackageManager()) != null;
    }

    /**
     * The app's version name, or "" when it cannot be read.
     */
    public static String getAppVersion(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName == null ? "" : info.versionName;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * True for what the app lists leave out: a missing package, or the launcher's own entry
     * activity, which only opens this home screen.
     */
    public static boolean isExcludedComponent(String packageName, String className) {
        return TextUtils.isEmpty(packageName)
                || VirtualEntryActivity.class.getName().equals(className);
    }

    /**
     * The bitmap scaled to width x height; unchanged when it is null or the size is not positive.
     */
    public static Bitmap resizeBitmap(Bitmap bitmap, int width, int height) {
        if (bitmap == null || width <= 0 || height <= 0
                || (bitmap.getWidth() == width && bitmap.getHeight() == height)) {
            return bitmap;
        }
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    // ---- members for flash ----

    /**
     * True when Wi-Fi is switched on; false without a context.
     */
    public static boolean isWifiEnabled(Context context) {
        if (context == null) {
            return false;
        }
        WifiManager wm = (WifiManager) context.getApplicationContext()
                .getSystemService(Context.WIFI_SERVICE);
        return wm != null && wm.isWifiEnabled();
    }

    /**
     * Switches Wi-Fi on or off. Unless the toolbar itself asked (it redraws on its own), a shown
     * toolbar notification is redrawn with the new state.
     */
    public static void setWifiEnabled(Context context, boolean enabled, boolean fromToolbar) {
        WifiManager wm = (WifiManager) context.getApplicationContext()
                .getSystemService(Context.WIFI_SERVICE);
        if (wm == null) {
            return;
        }
        wm.setWifiEnabled(enabled);
        if (!fromToolbar && PreferenceUtils.getBoolean("key_notification_toolbar_enabled", false)) {
            ToolbarNotification.setWifiAndDataStates(enabled, hasSimCard(context)
                    && !isAirplaneModeOn(context) && isMobileDataEnabled(context));
            ToolbarNotification.showToolbarNotification();
        }
    }

    /**
     * False when the SIM state is unknown or absent.
     */
    public static boolean hasSimCard(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (tm == null) {
            return false;
        }
        int state = tm.getSimState();
        return state != TelephonyManager.SIM_STATE_ABSENT && state != TelephonyManager.SIM_STATE_UNKNOWN;
    }

    public static boolean isAirplaneModeOn(Context context) {
        return Settings.Global.getInt(context.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 0) != 0;
    }

    /**
     * True when mobile data is switched on (whether or not it is connected).
     */
    public static boolean isMobileDataEnabled(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (tm != null && Build.VERSION.SDK_INT >= 26) {
            try {
                return tm.isDataEnabled();
            } catch (SecurityException e) {
                // falls back to the global setting
            }
        }
        return Settings.Global.getInt(context.getContentResolver(), "mobile_data", 0) == 1;
    }

    /**
     * The system screen brightness, 0-255 (255 when none is stored).
     */
    public static int getScreenBrightness(Context context) {
        return Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 255);
    }

    /**
     * Sets this window's brightness from a 0-255 value.
     */
    public static void setWindowBrightness(Activity activity, int brightness) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.screenBrightness = Math.max(0, Math.min(255, brightness)) / 255f;
        activity.getWindow().setAttributes(lp);
    }

    /**
     * Stores the system screen brightness; without the WRITE_SETTINGS grant nothing is stored.
     */
    public static void setSystemBrightness(ContentResolver resolver, int brightness) {
        try {
            Settings.System.putInt(resolver, Settings.System.SCREEN_BRIGHTNESS, brightness);
        } catch (SecurityException e) {
            Log.w("LauncherUtils", "no permission to write the screen brightness", e);
        }
    }

    private static final String TAG = "LauncherUtils";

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

    // ---- members for menu ----

    /**
     * Width of the screen in pixels, as the context's display metrics give it.
     */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
