package com.zenlanor.cma;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;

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
 * Small helpers shared across the launcher: screen metrics, network, files and background work.
 */
public final class LauncherUtils {
    private LauncherUtils() {
    }

    // ---- members for folder ----
    private static final ExecutorService WORKER = Executors.newFixedThreadPool(2);
    private static int recommendMisses;
    private static int recommendLoads;

    public static int dpToPx(int dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    /** True when the device draws an on-screen navigation bar (no hardware back/menu keys). */
    public static boolean hasNavigationBar(Context context) {
        int id = context.getResources().getIdentifier("config_showNavigationBar", "bool", "android");
        if (id > 0) {
            return context.getResources().getBoolean(id);
        }
        return !ViewConfiguration.get(context).hasPermanentMenuKey()
                && !KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK);
    }

    public static int getNavigationBarHeight(Context context) {
        Resources res = context.getResources();
        int id = res.getIdentifier("navigation_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm != null ? cm.getActiveNetworkInfo() : null;
        return info != null && info.isConnected();
    }

    public static boolean isSdcardAvailable() {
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
        if (!(context instanceof Activity)) {
            return;
        }
        Activity activity = (Activity) context;
        if (show) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        if (head != null && isStatusBarTransparent()) {
            int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
            int top = show && id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
            head.setPadding(head.getPaddingLeft(), top, head.getPaddingRight(),
                    head.getPaddingBottom());
        }
    }

    /** Runs the work on the shared worker threads. */
    public static void submit(Runnable task) {
        WORKER.execute(task);
    }

    public static void runTask(Runnable task) {
        submit(task);
    }

    @SuppressWarnings("unchecked")
    public static void executeTask(AsyncTask<Void, ?, ?> task) {
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /** The recommend server's category code for a folder's category: trimmed lower case. */
    public static String getCategoryCode(String category) {
        return category == null ? "" : category.trim().toLowerCase(Locale.US);
    }

    /** The recommend category of a folder type key ("folder_game" gives "game"). */
    public static String getFolderCategory(String typeKey) {
        String code = getCategoryCode(typeKey);
        return code.startsWith("folder_") ? code.substring("folder_".length()) : code;
    }

    /** An event key for a folder title: lower case with underscores. */
    public static String getFolderType(CharSequence title) {
        return title == null ? "" : title.toString().trim().toLowerCase(Locale.US)
                .replaceAll("\\s+", "_");
    }

    public static String toCategoryKey(int categoryId) {
        return "category_" + categoryId;
    }

    /** Starts a load of count recommendations for a folder's type. */
    public static void loadRecommends(Context context, RecommendCallback callback, String typeKey,
            int count) {
        RecommendLoader loader = new RecommendLoader(context, 1);
        loader.setParams(getFolderCategory(typeKey), count, 0);
        loader.setCallback(callback);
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
        conn.setConnectTimeout(15000);
        conn.setReadTimeout(15000);
        try {
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            copy(in, out);
            in.close();
            return out.toString("UTF-8");
        } finally {
            conn.disconnect();
        }
    }

    /** Downloads the URL into the file. */
    public static void downloadToFile(String url, File file, Context context) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(15000);
        conn.setReadTimeout(30000);
        try {
            InputStream in = conn.getInputStream();
            OutputStream out = new FileOutputStream(file);
            try {
                copy(in, out);
            } finally {
                out.close();
                in.close();
            }
        } finally {
            conn.disconnect();
        }
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) != -1) {
            out.write(buf, 0, n);
        }
    }

    /** Writes the bitmap as PNG to dir/name; false when it cannot be written. */
    public static boolean saveBitmap(String dir, String name, Bitmap bitmap) {
        if (bitmap == null || bitmap.isRecycled()) {
            return false;
        }
        File folder = new File(dir);
        if (!folder.exists() && !folder.mkdirs()) {
            return false;
        }
        try {
            FileOutputStream out = new FileOutputStream(new File(folder, name));
            try {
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
        final int hidden = keepSpace ? View.INVISIBLE : View.GONE;
        if (duration <= 0) {
            view.setVisibility(hidden);
            return;
        }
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
        if (restore || mode == 0) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WALLPAPER);
        } else {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SHOW_WALLPAPER);
        }
    }

    /** Shows (visible) or hides the content behind a panel at once. */
    public static void showBackground(Context context, View background, boolean visible) {
        if (background != null) {
            background.animate().cancel();
            background.setAlpha(visible ? 1f : 0f);
        }
    }

    /** Fades the content behind a panel in (visible) or out over duration ms. */
    public static void fadeBackground(Context context, View background, boolean visible,
            int duration) {
        if (background != null) {
            background.animate().alpha(visible ? 1f : 0f).setDuration(duration);
        }
    }
}
