/*
 * Gathers static helpers used across the launcher: device queries and switches for quick settings
 * (Wi-Fi, data, Bluetooth, brightness, ringer, rotation, sync), window and view animations, HTTP
 * and file helpers, launcher reset, daily alarms and app downloads. Writes to protected settings
 * catch SecurityException and log it rather than throwing. Shared state lives in static fields: a
 * two-thread worker pool for background work, two counters changed under the class lock, and four
 * maps that tie a download key to its file name and launcher item, and an item id to its icon and
 * progress.
 */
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

import com.common.util.codec.Md5Util;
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
import android.os.AsyncTask;
import android.os.Environment;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import com.zenlanor.cma.recommend.RecommendCallback;
import com.zenlanor.cma.recommend.RecommendLoader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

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
        // Without a LocationManager the answer is false; any exception from the provider checks
        // also answers false.
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (lm == null) {
            return false;
        }
        try {
            // Either provider being on is enough, unlike isGpsEnabled, which looks at GPS alone.
            return lm.isProviderEnabled(LocationManager.GPS_PROVIDER)
                    || lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Same test as ModUtils.isConnected: an active network that reports itself as connected.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm != null ? cm.getActiveNetworkInfo() : null;
        return info != null && info.isConnected();
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        // Only NameNotFoundException means not installed here; other exceptions propagate, whereas
        // Common.checkInstalled swallows them.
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
        // Any failure of the package lookup yields 0.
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
        // MATCH_DEFAULT_ONLY resolves to the chosen home app; when none has been chosen, the
        // system chooser is returned instead, its package differs, and the answer is false.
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
        // The replace must come first because trim removes only characters up to U+0020, not the
        // no-break space; a label of a space, Mail and a no-break space becomes Mail.
        return label.replace('\u00A0', ' ').trim();
    }

    public static boolean isShadowEnabled() {
        // maxMemory is the heap limit of this process, so the answer stays the same while the app
        // runs.
        return Runtime.getRuntime().maxMemory() >= SHADOW_MIN_HEAP;
    }

    /**
     * True when some activity can view the uri.
     */
    public static boolean canOpenUri(Context context, String uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        // Uri.parse does no checking, so a malformed string simply finds no activity and gives
        // false.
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
        // A null or empty package is excluded; a null className never equals the entry activity's
        // name.
        return TextUtils.isEmpty(packageName)
                || VirtualEntryActivity.class.getName().equals(className);
    }

    /**
     * The bitmap scaled to width x height; unchanged when it is null or the size is not positive.
     */
    public static Bitmap resizeBitmap(Bitmap bitmap, int width, int height) {
        // The same instance comes back when nothing needs scaling, and otherwise a new filtered
        // bitmap; the source is never recycled here, so the caller still owns it.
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
        // The Wi-Fi service is taken from the application context, so it is not tied to an
        // activity.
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
        // The redraw happens only while the toolbar notification setting is on.
        if (!fromToolbar && PreferenceUtils.getBoolean("key_notification_toolbar_enabled", false)) {
            // Mobile data counts as on only with a SIM present, airplane mode off and the data
            // setting on; Wi-Fi is shown in its requested state, not read back.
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
        // Every other state, such as PIN required or ready, counts as a SIM being present.
        return state != TelephonyManager.SIM_STATE_ABSENT && state != TelephonyManager.SIM_STATE_UNKNOWN;
    }

    public static boolean isAirplaneModeOn(Context context) {
        // Any non-zero value means airplane mode is on; a missing setting counts as off.
        return Settings.Global.getInt(context.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 0) != 0;
    }

    /**
     * True when mobile data is switched on (whether or not it is connected).
     */
    public static boolean isMobileDataEnabled(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // From API 26 TelephonyManager answers directly; a SecurityException from it drops to the
        // global mobile_data value, where only 1 means on.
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
        // The stored value is returned as it is; 255 is used only when the setting is missing.
        return Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 255);
    }

    /**
     * Sets this window's brightness from a 0-255 value.
     */
    public static void setWindowBrightness(Activity activity, int brightness) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        // Clamping keeps the result within 0 to 1, so the window always overrides the system
        // level: 128 gives about 0.50 and -5 gives 0.
        lp.screenBrightness = Math.max(0, Math.min(255, brightness)) / 255f;
        activity.getWindow().setAttributes(lp);
    }

    /**
     * Stores the system screen brightness; without the WRITE_SETTINGS grant nothing is stored.
     */
    public static void setSystemBrightness(ContentResolver resolver, int brightness) {
        try {
            // The value is written as given, with no clamping to 0-255, unlike
            // setWindowBrightness.
            Settings.System.putInt(resolver, Settings.System.SCREEN_BRIGHTNESS, brightness);
        } catch (SecurityException e) {
            Log.w("LauncherUtils", "no permission to write the screen brightness", e);
        }
    }

    /**
     * Log tag for the methods below; the earlier methods spell the same text out.
     */
    private static final String TAG = "LauncherUtils";

    /**
     * Density-independent pixels to pixels on this device's screen.
     */
    public static int dpToPx(float dp) {
        // Uses the density of the system resources rather than of a context: 8 dp at density 2.75
        // comes to 22 px after rounding.
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    /**
     * Fades and scales a view in, as when an icon comes back after a drop.
     */
    public static void animateIconAppear(Context context, View view, boolean animate) {
        // Without animation only the alpha is reset; the scale is left as it was.
        if (!animate) {
            view.setAlpha(1f);
            return;
        }
        view.setAlpha(0f);
        view.setScaleX(0.6f);
        view.setScaleY(0.6f);
        // Starts from alpha 0 at 60% size and grows to full over 200 ms.
        view.animate().alpha(1f).scaleX(1f).scaleY(1f).setDuration(200).start();
    }

    /**
     * The recent tasks the system reports to this app, newest first (at most 17).
     */
    public static List<ActivityManager.RecentTaskInfo> getRecentTasks(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        try {
            // At most 17 entries, skipping tasks the system marks as unavailable.
            List<ActivityManager.RecentTaskInfo> tasks = am.getRecentTasks(17,
                    ActivityManager.RECENT_IGNORE_UNAVAILABLE);
            if (tasks != null) {
                return tasks;
            }
        } catch (SecurityException e) {
            Log.w(TAG, "recent tasks not readable", e);
        }
        // A refused request or a null answer becomes an empty list, so callers never get null.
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
        // The framework's config_showNavigationBar flag is looked up by name; getIdentifier gives
        // 0 when the device lacks it.
        int id = res.getIdentifier("config_showNavigationBar", "bool", "android");
        if (id > 0) {
            return res.getBoolean(id);
        }
        // Without that flag, a device with no hardware menu key is taken to show an on-screen bar.
        return !ViewConfiguration.get(context).hasPermanentMenuKey();
    }

    public static int getNavigationBarHeight(Context context) {
        Resources res = context.getResources();
        int id = res.getIdentifier("navigation_bar_height", "dimen", "android");
        // The framework dimension is read whether or not the bar is shown, and the result is 0
        // when it is not defined.
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }

    /**
     * Starts the activity in a new task; a missing activity is logged, not thrown.
     */
    public static boolean startActivity(Context context, Intent intent) {
        // NEW_TASK is always added to the caller's intent so that a non-activity context can start
        // it; startSettingsActivity adds it only for such contexts.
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

    // ---- members for folder ----
    private static final ExecutorService WORKER = Executors.newFixedThreadPool(2);

    /**
     * Both counters are changed only inside static synchronized methods, so increments from
     * different threads are not lost.
     */
    private static int recommendMisses;

    private static int recommendLoads;

    /**
     * Same rounding as the float overload: 4 dp at density 1.5 is 6 px.
     */
    public static int dpToPx(int dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    public static boolean isSdcardAvailable() {
        // Storage counts only when it is mounted for reading and writing; read-only media give
        // false.
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /** The status bar can be drawn over the content from Android 4.4. */
    public static boolean isStatusBarTransparent() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }

    /**
     * Shows or hides the status bar over a full-screen panel; while it is hidden the panel's head
     * view loses the top padding kept for it.
     */
    public static void updateStatusBar(Context context, View head, boolean show) {
        // A non-activity context has no window to change, so the head view is then left alone too.
        if (!(context instanceof Activity)) {
            return;
        }
        Activity activity = (Activity) context;
        if (show) {
            // FLAG_FULLSCREEN hides the status bar, and clearing it brings the bar back.
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        if (head != null && isStatusBarTransparent()) {
            // The status bar height is the framework dimension found by name: showing with a 72 px
            // bar sets the head's top padding to 72, hiding sets it to 0, and the other paddings
            // stay.
            int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
            int top = show && id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
            head.setPadding(head.getPaddingLeft(), top, head.getPaddingRight(),
                    head.getPaddingBottom());
        }
    }

    /** Runs the work on the shared worker threads. */
    public static void submit(Runnable task) {
        // Returns at once; the task runs later on one of the two WORKER threads.
        WORKER.execute(task);
    }

    public static void runTask(Runnable task) {
        // Same as submit.
        submit(task);
    }

    @SuppressWarnings("unchecked")
    public static void executeTask(AsyncTask<Void, ?, ?> task) {
        // THREAD_POOL_EXECUTOR lets tasks run side by side instead of one after another as plain
        // execute does; an AsyncTask can run only once, so passing the same task twice throws.
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /** The recommend server's category code for a folder's category: trimmed lower case. */
    public static String getCategoryCode(String category) {
        // Locale.US keeps the lower-casing independent of the device language; " Game " becomes
        // game, and null becomes the empty string.
        return category == null ? "" : category.trim().toLowerCase(Locale.US);
    }

    /** The recommend category of a folder type key ("folder_game" gives "game"). */
    public static String getFolderCategory(String typeKey) {
        String code = getCategoryCode(typeKey);
        // Lower-casing happens first, so Folder_Tools also gives tools; a code without the prefix
        // is returned whole.
        return code.startsWith("folder_") ? code.substring("folder_".length()) : code;
    }

    /** An event key for a folder title: lower case with underscores. */
    public static String getFolderType(CharSequence title) {
        // Each run of whitespace becomes one underscore: Social  Apps gives social_apps.
        return title == null ? "" : title.toString().trim().toLowerCase(Locale.US)
                .replaceAll("\\s+", "_");
    }

    public static String toCategoryKey(int categoryId) {
        // Example: 5 gives category_5.
        return "category_" + categoryId;
    }

    /** Starts a load of count recommendations for a folder's type. */
    public static void loadRecommends(Context context, RecommendCallback callback, String typeKey,
            int count) {
        RecommendLoader loader = new RecommendLoader(context, 1);
        // The category comes from the folder type key, so folder_game asks for game.
        loader.setParams(getFolderCategory(typeKey), count, 0);
        loader.setCallback(callback);
        // The loader is handed to submit, so the load runs on a WORKER thread and reports through
        // the callback.
        submit(loader);
    }

    /** Counts a recommendation that was dropped (empty, installed or rejected). */
    public static synchronized void logRecommendMiss() {
        recommendMisses++;
    }

    /** Counts a recommendation that was shown. */
    public static synchronized void reportRecommendLoad() {
        recommendLoads++;
    }

    /** GETs the URL and returns the body as UTF-8 text. */
    public static String requestString(String url) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        // The 15 s limits for connecting and for each read stop a stalled server from blocking the
        // calling thread indefinitely.
        conn.setConnectTimeout(15000);
        conn.setReadTimeout(15000);
        try {
            // An error status makes getInputStream throw an IOException, which reaches the caller
            // after the connection is dropped.
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            copy(in, out);
            in.close();
            // The whole body is held in memory and decoded as UTF-8, whatever the server declares.
            return out.toString("UTF-8");
        } finally {
            conn.disconnect();
        }
    }

    /** Downloads the URL into the file. */
    public static void downloadToFile(String url, File file, Context context) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(15000);
        // Each read may wait up to 30 s here; connecting may take 15 s.
        conn.setReadTimeout(30000);
        try {
            InputStream in = conn.getInputStream();
            // An existing file is overwritten; if copying fails, whatever was written so far stays
            // in it.
            OutputStream out = new FileOutputStream(file);
            try {
                copy(in, out);
            } finally {
                // Both streams are closed even when copying fails, and the connection is dropped
                // after them.
                out.close();
                in.close();
            }
        } finally {
            conn.disconnect();
        }
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        // Copies in 8 KB chunks until read reports -1; neither stream is closed here, which is
        // left to the callers.
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) != -1) {
            out.write(buf, 0, n);
        }
    }

    /** Writes the bitmap as PNG to dir/name; false when it cannot be written. */
    public static boolean saveBitmap(String dir, String name, Bitmap bitmap) {
        // A recycled bitmap cannot be compressed, so that case fails early.
        if (bitmap == null || bitmap.isRecycled()) {
            return false;
        }
        File folder = new File(dir);
        // mkdirs also makes missing parents; the answer is false when the folder still cannot be
        // made.
        if (!folder.exists() && !folder.mkdirs()) {
            return false;
        }
        try {
            // An existing file of that name is replaced.
            FileOutputStream out = new FileOutputStream(new File(folder, name));
            try {
                // PNG is lossless, so the quality of 100 is ignored; the result is compress's own
                // success flag, and the stream is closed either way.
                return bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            } finally {
                out.close();
            }
        } catch (IOException e) {
            return false;
        }
    }

    /** Fades the view out over duration ms (at once for 0), leaving it gone or invisible. */
    public static void animateHide(Context context, final View view, final boolean keepSpace,
            int duration) {
        if (view == null) {
            return;
        }
        // INVISIBLE keeps the view's layout space, while GONE gives it up.
        final int hidden = keepSpace ? View.INVISIBLE : View.GONE;
        if (duration <= 0) {
            view.setVisibility(hidden);
            return;
        }
        // The animator starts on its own at the next frame, and the end action restores alpha 1 so
        // a later setVisibility(VISIBLE) shows the view opaque; if another animation on the view
        // cancels this one, the end action does not run.
        view.animate().alpha(0f).setDuration(duration).withEndAction(new Runnable() {
            public void run() {
                view.setVisibility(hidden);
                view.setAlpha(1f);
            }
        });
    }

    /** Makes the view visible, fading it in over duration ms when fade is set. */
    public static void animateReveal(Context context, View view, boolean fade, int duration) {
        if (view == null) {
            return;
        }
        // Visibility is set before the fade so that the fade from alpha 0 can be seen; without
        // fade, or with a duration of 0, the view appears at once.
        view.setVisibility(View.VISIBLE);
        if (fade && duration > 0) {
            view.setAlpha(0f);
            view.animate().alpha(1f).setDuration(duration);
        } else {
            view.setAlpha(1f);
        }
    }

    /**
     * Wallpaper mode of an open panel: mode 0 keeps the launcher's own background, any other mode
     * lets the wallpaper show through; restore puts the launcher's usual state back.
     */
    public static void applyMode(Activity activity, int mode, boolean restore) {
        // With restore true the wallpaper shows for any mode; with restore false it shows for
        // every mode except 0, and mode 0 hides it.
        if (restore || mode != 0) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WALLPAPER);
        } else {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SHOW_WALLPAPER);
        }
    }

    /** Shows (visible) or hides the content behind a panel at once. */
    public static void showBackground(Context context, View background, boolean visible) {
        if (background != null) {
            // Cancelling first stops a running fadeBackground from overwriting the alpha set here.
            background.animate().cancel();
            background.setAlpha(visible ? 1f : 0f);
        }
    }

    /** Fades the content behind a panel in (visible) or out over duration ms. */
    public static void fadeBackground(Context context, View background, boolean visible,
            int duration) {
        if (background != null) {
            // The fade starts from the view's current alpha, so a half-done fade carries on from
            // where it stands.
            background.animate().alpha(visible ? 1f : 0f).setDuration(duration);
        }
    }

    /**
     * Forgets what the running launcher loaded (model, icon cache, drawer index), so nothing of
     * the old data is written back.
     */
    public static void resetLauncherState(android.content.Context context) {
        // The application instance holds the model and the data manager; either may be null and is
        // then skipped.
        com.zenlanor.cma.clauncher.LauncherApplication app =
                (com.zenlanor.cma.clauncher.LauncherApplication) context.getApplicationContext();
        if (app.model != null) {
            app.model.reset();
        }
        if (app.dataManager != null) {
            app.dataManager.resetCache();
        }
        // The static item and folder maps of ItemDatabase are emptied as well.
        com.zenlanor.cma.clauncher.ItemDatabase.getItemMap().clear();
        com.zenlanor.cma.clauncher.ItemDatabase.getFolderMap().clear();
        // commit writes synchronously, so both preference files are empty before this returns.
        context.getSharedPreferences("workspace_row_column", Context.MODE_MULTI_PROCESS).edit()
                .clear().commit();
        context.getSharedPreferences("spf_theme", Context.MODE_MULTI_PROCESS).edit().clear().commit();
    }

    /**
     * Leaves the markers the next start acts on: flag_reset (the provider loads the default
     * favorites) and flag_all_app (the loader fills the drawer's table from the installed apps).
     */
    public static void resetLauncherFlags(android.content.Context context) {
        for (String flag : new String[] { "flag_reset", "flag_all_app" }) {
            try {
                // openFileOutput creates an empty file in the app's private files folder; the
                // file's existence is the marker, and it holds no content.
                context.openFileOutput(flag, android.content.Context.MODE_PRIVATE).close();
            } catch (java.io.IOException e) {
                android.util.Log.w("LauncherUtils", "Could not write " + flag, e);
            }
        }
        // flag_prefs is the file FlagPrefs uses, so every one-time flag reads as its default
        // again.
        context.getSharedPreferences("flag_prefs", Context.MODE_PRIVATE).edit().clear().commit();
    }

    /**
     * Settings pages draw under a translucent status bar, and under a translucent navigation bar
     * where the device has one (the page then keeps its last rows above it).
     */
    public static void initActivity(android.app.Activity activity) {
        // Translucent bars exist from API 19; the navigation bar is made translucent only when
        // DeviceUtils.supportsTranslucentNavigation agrees.
        if (android.os.Build.VERSION.SDK_INT >= 19) {
            activity.getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            if (com.zenlanor.cma.clauncher.b.DeviceUtils.supportsTranslucentNavigation()) {
                activity.getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            }
        }
    }

    /**
     * Full-screen look of the weather screens: no title, translucent status bar over the blurred
     * wallpaper they show.
     */
    public static void setupActivity(android.app.Activity activity) {
        // requestWindowFeature must be called before the activity sets its content view, or the
        // platform throws, so this must run first.
        activity.requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
        activity.getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    }

    public static boolean isBluetoothEnabled() {
        // getDefaultAdapter is null on devices without Bluetooth, and those count as off.
        android.bluetooth.BluetoothAdapter adapter = android.bluetooth.BluetoothAdapter.getDefaultAdapter();
        return adapter != null && adapter.isEnabled();
    }

    /** Switches Bluetooth on or off; without an adapter nothing happens. */
    public static void setBluetoothEnabled(boolean enabled) {
        android.bluetooth.BluetoothAdapter adapter = android.bluetooth.BluetoothAdapter.getDefaultAdapter();
        if (adapter == null) {
            return;
        }
        try {
            // enable and disable only start the change, which finishes later, and their results
            // are not checked; a refusal for lack of permission is logged.
            if (enabled) {
                adapter.enable();
            } else {
                adapter.disable();
            }
        } catch (SecurityException e) {
            Log.w(TAG, "no permission to switch Bluetooth", e);
        }
    }

    public static boolean isAutoRotateEnabled(Context context) {
        // 1 means rotation follows the sensor; a missing setting counts as off.
        return Settings.System.getInt(context.getContentResolver(),
                Settings.System.ACCELEROMETER_ROTATION, 0) == 1;
    }

    public static void setAutoRotateEnabled(Context context, boolean enabled) {
        // Goes through putSystemInt, so a write without the grant is logged rather than thrown.
        putSystemInt(context, Settings.System.ACCELEROMETER_ROTATION, enabled ? 1 : 0);
    }

    /**
     * Writes the airplane-mode setting and tells the system; only a system app may do so from
     * Android 4.2 (the write is then refused and logged).
     */
    public static void setAirplaneModeOn(Context context, boolean on) {
        try {
            // One catch covers both the settings write and the broadcast, which the platform also
            // restricts; the broadcast is sent only after a successful write.
            Settings.Global.putInt(context.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON,
                    on ? 1 : 0);
            context.sendBroadcast(new Intent(Intent.ACTION_AIRPLANE_MODE_CHANGED).putExtra("state", on));
        } catch (SecurityException e) {
            Log.w(TAG, "no permission to switch airplane mode", e);
        }
    }

    /** Switches mobile data where the platform lets the app; else the write is logged. */
    public static void setMobileDataEnabled(Context context, boolean enabled) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        try {
            // From API 26 TelephonyManager switches data; earlier versions write the global
            // mobile_data value, which is the value isMobileDataEnabled falls back to reading.
            if (tm != null && Build.VERSION.SDK_INT >= 26) {
                tm.setDataEnabled(enabled);
            } else {
                Settings.Global.putInt(context.getContentResolver(), "mobile_data", enabled ? 1 : 0);
            }
        } catch (SecurityException e) {
            Log.w(TAG, "no permission to switch mobile data", e);
        }
    }

    /** The theme and wallpaper store keeps its downloads on external storage. */
    public static boolean isThemeAvailable() {
        // Same answer as isSdcardAvailable.
        return isSdcardAvailable();
    }

    /** Starts a settings screen; a missing screen is logged, not thrown. */
    public static boolean startSettingsActivity(Context context, Intent intent) {
        // An activity can start the screen in its own task, but any other context needs NEW_TASK;
        // the caller's intent is changed in place.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
            return true;
        } catch (android.content.ActivityNotFoundException e) {
            Log.w(TAG, "no screen for " + intent, e);
            return false;
        }
    }

    public static int getBrightnessMode(Context context) {
        // Manual mode is assumed when the setting is missing.
        return Settings.System.getInt(context.getContentResolver(),
                Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
    }

    public static void startAutoBrightness(Context context) {
        putSystemInt(context, Settings.System.SCREEN_BRIGHTNESS_MODE,
                Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
    }

    public static void stopAutoBrightness(Context context) {
        // Same as setManualBrightnessMode.
        setManualBrightnessMode(context);
    }

    public static void setManualBrightnessMode(Context context) {
        putSystemInt(context, Settings.System.SCREEN_BRIGHTNESS_MODE,
                Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
    }

    public static int getRingerMode(Context context) {
        // One of AudioManager's RINGER_MODE values: silent, vibrate or normal.
        return ((android.media.AudioManager) context.getSystemService(Context.AUDIO_SERVICE)).getRingerMode();
    }

    public static void setRingerMode(Context context, int mode) {
        // Changes the platform refuses, such as entering or leaving silent mode without Do Not
        // Disturb access, are logged instead of thrown.
        try {
            ((android.media.AudioManager) context.getSystemService(Context.AUDIO_SERVICE)).setRingerMode(mode);
        } catch (SecurityException e) {
            Log.w(TAG, "no permission to change the ringer", e);
        }
    }

    /** The screen-off timeout in ms (30 s when none is stored). */
    public static int getScreenOffTimeout(Context context) {
        return Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, 30000);
    }

    public static void setScreenOffTimeout(Context context, int millis) {
        // The value is in milliseconds and written as given, for example 60000 for one minute.
        putSystemInt(context, Settings.System.SCREEN_OFF_TIMEOUT, millis);
    }

    public static boolean isGpsEnabled(Context context) {
        android.location.LocationManager lm = (android.location.LocationManager) context
                .getSystemService(Context.LOCATION_SERVICE);
        // Only the GPS provider counts here, whereas isLocationServiceEnabled also accepts network
        // location.
        return lm != null && lm.isProviderEnabled(android.location.LocationManager.GPS_PROVIDER);
    }

    /** Apps cannot switch GPS themselves: the location settings screen is opened. */
    public static void toggleGps(Context context) {
        // Uses startSettingsActivity, so a missing screen is logged and a non-activity context
        // gets NEW_TASK.
        startSettingsActivity(context, new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
    }

    public static boolean isAutoSyncEnabled() {
        // The master switch covers automatic sync for every account.
        return ContentResolver.getMasterSyncAutomatically();
    }

    public static void setAutoSyncEnabled(boolean enabled) {
        ContentResolver.setMasterSyncAutomatically(enabled);
    }

    /** A settings screen draws under a translucent status bar. */
    public static void setupWindow(Activity activity) {
        // Only the status bar is made translucent, unlike initActivity, which may also treat the
        // navigation bar.
        if (Build.VERSION.SDK_INT >= 19) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    /** Writes a system setting; without the WRITE_SETTINGS grant the write is logged. */
    private static void putSystemInt(Context context, String name, int value) {
        // Shared writer for the system settings above; SecurityException is caught, and other
        // failures are not.
        try {
            Settings.System.putInt(context.getContentResolver(), name, value);
        } catch (SecurityException e) {
            Log.w(TAG, "no permission to write " + name, e);
        }
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /** Sets the cleaner notification alarm (group A) for the next 20:00, like the promotion alarm. */
    public static void rescheduleCleanerAlarm(Context context) {
        // Request code 1 keeps this PendingIntent apart from group B's, since differing extras
        // alone do not make two PendingIntents distinct.
        setGroupAlarm(context, "ACTION_A_GROUP", 1, 20);
    }

    /** Sets the hot wallpaper and theme alarm (group B) for the next 21:00. */
    public static void rescheduleGroupAlarm(Context context) {
        // Request code 2 is what separates this alarm from group A's.
        setGroupAlarm(context, "ACTION_B_GROUP", 2, 21);
    }

    /**
     * One alarm a day at the given hour for CleanerAlarmReceiver. The fixed hours keep the two
     * groups apart although each firing sets both again.
     */
    private static void setGroupAlarm(Context context, String group, int requestCode, int hour) {
        Intent intent = new Intent(context,
                com.zenlanor.cma.notification.local.CleanerAlarmReceiver.class).putExtra("key", group);
        // FLAG_UPDATE_CURRENT refreshes the extras of an existing matching PendingIntent; Android
        // 12 requires every PendingIntent to state its mutability, which FLAG_IMMUTABLE does.
        android.app.PendingIntent operation = android.app.PendingIntent.getBroadcast(context,
                requestCode, intent, android.app.PendingIntent.FLAG_UPDATE_CURRENT
                        | android.app.PendingIntent.FLAG_IMMUTABLE);
        java.util.Calendar calendar = java.util.Calendar.getInstance();
        // Today at the given hour, with minutes, seconds and milliseconds at zero.
        calendar.set(java.util.Calendar.HOUR_OF_DAY, hour);
        calendar.set(java.util.Calendar.MINUTE, 0);
        calendar.set(java.util.Calendar.SECOND, 0);
        calendar.set(java.util.Calendar.MILLISECOND, 0);
        // A time already past, or exactly now, moves to tomorrow: at 21:30 the 20:00 alarm is set
        // for 20:00 the next day.
        if (calendar.getTimeInMillis() <= System.currentTimeMillis()) {
            calendar.add(java.util.Calendar.DAY_OF_MONTH, 1);
        }
        android.app.AlarmManager alarms =
                (android.app.AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // set is a one-shot alarm that replaces any earlier alarm for the same PendingIntent, so
        // repeated calls keep one alarm per group; RTC_WAKEUP wakes the device, and from API 19
        // the system may deliver it somewhat late.
        alarms.set(android.app.AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), operation);
    }

    /**
     * Decodes a picture file no larger than twice the screen's longer side; null when it cannot
     * be decoded.
     */
    public static Bitmap decodeFile(Context context, File file) {
        android.util.DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // limit is twice the longer screen side: on a 1080 x 1920 screen it is 3840 px.
        int limit = 2 * Math.max(dm.widthPixels, dm.heightPixels);
        android.graphics.BitmapFactory.Options options = new android.graphics.BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // This first pass reads only the size into outWidth and outHeight, allocating no pixels.
        android.graphics.BitmapFactory.decodeFile(file.getPath(), options);
        options.inJustDecodeBounds = false;
        options.inSampleSize = 1;
        // The sample size doubles until both sides fit: an 8000 x 6000 picture on that screen goes
        // to 2 (4000 is still too wide), then to 4 (2000 x 1500).
        while (options.outWidth / options.inSampleSize > limit
                || options.outHeight / options.inSampleSize > limit) {
            options.inSampleSize *= 2;
        }
        try {
            return android.graphics.BitmapFactory.decodeFile(file.getPath(), options);
        } catch (OutOfMemoryError e) {
            // Running out of memory while decoding gives null instead of an error.
            return null;
        }
    }

    /** The file name (with extension) of each running app download, by download key. */
    public static final java.util.HashMap<String, String> downloadFileNames = new java.util.HashMap<String, String>();

    /** The launcher item whose icon shows an app download, by download key. */
    public static final java.util.HashMap<String, Long> downloadIdsByKey = new java.util.HashMap<String, Long>();

    /** The icons showing a download's wave, by launcher item id. */
    public static final java.util.HashMap<Long, com.zenlanor.cma.clauncher.BubbleTextView> downloadBubbles =
            new java.util.HashMap<Long, com.zenlanor.cma.clauncher.BubbleTextView>();

    /** The downloaded share (0 to 1) of each item's app, by launcher item id. */
    public static final java.util.HashMap<Long, Float> downloadProgress = new java.util.HashMap<Long, Float>();

    /**
     * Downloads the app at url (through ServiceHosts) into downloadDir as apkName.apk, shown in a
     * notification and, when the download is tied to a launcher item, as a wave on its icon. A
     * download of the same url that is running already is not started again.
     */
    public static void startDownload(Context context, String appName, String packageName,
            String versionName, String url, boolean silent, String apkName, File downloadDir) {
        // The key is the Md5Util.md5 value of the raw URL, so the same URL always maps to the same
        // download, whatever host ServiceHosts picks.
        String key = Md5Util.md5(url);
        // A key already in downloadFileNames means that download is running, so nothing new
        // starts.
        if (downloadFileNames.containsKey(key)) {
            return;
        }
        // The name is recorded before the download starts, so a second call during the download
        // returns early; cancelDownload removes it again.
        downloadFileNames.put(key, apkName + ".apk");
        prepareDownloadState();
        com.zenlanor.cma.download.core.DownLoadNotify.start(context, key, appName);
        // The downloader gets its URL from ServiceHosts.resolve, while the callback keeps the
        // original URL and the application context, so the download is not tied to an activity.
        com.zenlanor.cma.download.core.Downloader.start(ServiceHosts.resolve(url), key, downloadDir,
                ".apk", new DownloadTaskCallback(url, silent, context.getApplicationContext(), appName,
                        packageName, versionName, downloadDir, apkName));
    }

    /** The next progress of a download looks its launcher icon up anew. */
    public static void prepareDownloadState() {
        AppConstants.featureEnabled = true;
    }

    /** Stops the download with the key, with its notification and its icon's wave. */
    public static void cancelDownload(Context context, String key) {
        // Stops the transfer and its notification first, then forgets the key, so the same URL can
        // be downloaded again.
        com.zenlanor.cma.download.core.Downloader.cancel(key);
        com.zenlanor.cma.download.core.DownLoadNotify.cancel(key);
        downloadFileNames.remove(key);
        // A key tied to no item looks up a null id, and then only a bubble stored under a null id
        // would be found.
        com.zenlanor.cma.clauncher.BubbleTextView bubble = downloadBubbles.remove(downloadIdsByKey.get(key));
        if (bubble != null) {
            bubble.stopWave();
        }
    }

    /**
     * The download folder at path, made when missing; partial files (.tmp) of downloads that no
     * longer run are deleted.
     */
    public static File checkCacheFile(String path) {
        File dir = new File(path);
        // The result of mkdirs is not checked; a folder that could not be made lists as null, and
        // the loop is then skipped.
        dir.mkdirs();
        File[] files = dir.listFiles();
        for (int i = 0; files != null && i < files.length; i++) {
            String name = files[i].getName();
            // Example: abc.tmp is deleted unless abc is a key in downloadFileNames; files with
            // other endings stay.
            if (name.endsWith(".tmp") && !downloadFileNames.containsKey(name.substring(0, name.length() - 4))) {
                files[i].delete();
            }
        }
        return dir;
    }

    /** The recommended app's screen is closed: no recommend launch is in progress. */
    public static void clearRecommendState() {
        com.zenlanor.cma.clauncher.Launcher launcher = com.zenlanor.cma.clauncher.Launcher.getLauncher();
        // getLauncher can return null, and then nothing happens.
        if (launcher != null) {
            launcher.onRecommendClosed();
        }
    }

    /**
     * Whether the wallpaper shuffle steps through the downloaded wallpapers rather than asking
     * the wallpaper server (setting "shuffle_local_mode", off by default).
     */
    public static boolean isLocalShuffleMode(Context context) {
        // packageName_preferences is the file the platform's default shared preferences use;
        // MODE_MULTI_PROCESS makes it reread values that another process wrote.
        return context.getSharedPreferences(context.getPackageName() + "_preferences",
                Context.MODE_MULTI_PROCESS).getBoolean("shuffle_local_mode", false);
    }

    /**
     * Whether the remote shuffle skips its network notice (setting "shuffle_no_notify", off by
     * default).
     */
    public static boolean isNoNotifyMode(Context context) {
        // Reads the same preferences file as isLocalShuffleMode.
        return context.getSharedPreferences(context.getPackageName() + "_preferences",
                Context.MODE_MULTI_PROCESS).getBoolean("shuffle_no_notify", false);
    }

    /** Opens the theme package's market page to rate it; nothing happens without a market. */
    public static void rateTheme(Context context, String themePackage) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + themePackage))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // resolveActivity is checked first instead of catching the error, and there is no web
        // fallback, unlike ModUtils.launchToMaketAppPro.
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(intent);
        }
    }
}
