/*
 * Static helpers for the theme and wallpaper screens; the only state they keep is the theme list
 * they store in AppDataManager. Theme packages follow one path. startDownload marks the theme as
 * downloading through ThemeDao and lets DownloadManager fetch the file into the theme folder.
 * setThemePath records where the file is, and getThemeFile finds it again for applyTheme and
 * clearThemeData. Files are named by the md5 of their url, so one url always maps to one name. The
 * other helpers read device facts (country, density, network, storage, installed apps) or start
 * system activities.
 */
package com.zenlanor.elegant;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import com.common.util.codec.Md5Util;
import com.zenlanor.elegant.data.ThemeDao;
import com.zenlanor.elegant.download.DownloadListener;
import com.zenlanor.elegant.download.DownloadManager;
import com.zenlanor.elegant.model.ThemeInfoModel;
import com.zenlanor.elegant.model.WallPaperUnit;
import com.zenlanor.elegant.theme.MyThemes;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;

/**
 * Device, storage and network helpers shared by the theme and wallpaper screens.
 */
public final class AppActionHelper {

    private AppActionHelper() {
    }

    /**
     * Upper-case country of the SIM, else of the network, else of the default locale.
     */
    public static String getCountryCode(Context ctx) {
        String code = null;
        TelephonyManager tm = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
        if (tm != null) {
            code = tm.getSimCountryIso();
            // An empty SIM value falls through to the network value. A device without a telephony
            // service goes straight to the locale.
            if (TextUtils.isEmpty(code)) {
                code = tm.getNetworkCountryIso();
            }
        }
        if (TextUtils.isEmpty(code)) {
            code = Locale.getDefault().getCountry();
        }
        // Locale.US keeps the upper-casing free of locale rules, so "us" always becomes "US". When
        // no source knows a country, the locale gives an empty string rather than null.
        return code == null ? null : code.toUpperCase(Locale.US);
    }

    public static float getDensity(Context ctx) {
        return ctx.getResources().getDisplayMetrics().density;
    }

    /**
     * Path of the named resource folder (see AppUtils.getCacheDir), or null.
     */
    public static String getResourceDir(Context ctx, String dirName) {
        return AppUtils.getCacheDir(ctx, dirName);
    }

    public static String getInternalPath(Context ctx) {
        return ctx.getFilesDir().getAbsolutePath();
    }

    public static String joinPath(String dir, String name) {
        return dir + File.separator + name;
    }

    /**
     * The downloaded package of a theme, which DownloadManager.download leaves at
     * &lt;root&gt;/&lt;themeId&gt;/md5(url) on the external storage or, failing that, internally;
     * null when it is not downloaded.
     */
    public static File getThemeFile(Context ctx, String themeId, String url) {
        if (themeId == null || url == null) {
            return null;
        }
        // A theme downloaded again from the same url lands on the same file name.
        String name = Md5Util.md5(url);
        String store = getResourceDir(ctx, THEME_DIR);
        // The .amr copy in the resource folder is checked first. The external and internal copies
        // have no extension and are checked in that order.
        File stored = store == null ? null : new File(joinPath(store, themeId), name + ".amr");
        if (stored != null && stored.isFile()) {
            return stored;
        }
        File file = new File(joinPath(Environment.getExternalStorageDirectory().getAbsolutePath(),
                themeId), name);
        if (!file.isFile()) {
            file = new File(joinPath(getInternalPath(ctx), themeId), name);
        }
        return file.isFile() ? file : null;
    }

    /**
     * Replaces the cached theme list with the table's current one.
     */
    public static void refreshThemes(Context ctx, ArrayList<ThemeInfoModel> themes) {
        AppDataManager.getInstance().themes = themes;
    }

    /**
     * Folder of the request caches (json and image queues).
     */
    public static File getCacheDir(Context ctx) {
        return ctx.getCacheDir();
    }

    /**
     * The file a url is kept in under the named resource folder (see AppUtils.getCacheDir), or
     * null when there is no storage.
     */
    public static File getCacheFile(Context ctx, String dirName, String url) {
        String dir = AppUtils.getCacheDir(ctx, dirName);
        if (dir == null || url == null) {
            return null;
        }
        // The same url always gives the same file, so two wallpapers with one url share it.
        return new File(dir, Md5Util.md5(url));
    }

    /**
     * The thumbnail to show for a unit: its image url, or the full image when it has none.
     */
    public static String getImageUrl(Activity activity, WallPaperUnit unit) {
        // A null imageUrl and an empty one both count as missing.
        return TextUtils.isEmpty(unit.imageUrl) ? unit.url : unit.imageUrl;
    }

    public static boolean isNetworkAvailable(Context ctx) {
        if (ctx == null) {
            return false;
        }
        ConnectivityManager cm = (ConnectivityManager) ctx
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // No connectivity service or no active network counts as offline.
        return info != null && info.isConnected();
    }

    public static boolean isSdCardMounted() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * Removes the downloaded file of a deleted wallpaper: its local path and its cached copy.
     */
    public static void onWallpaperDeleted(Context ctx, WallPaperUnit unit) {
        if (unit == null) {
            return;
        }
        if (unit.localPath != null) {
            // Both deletions are attempted and their results are ignored, so a file that is
            // already gone is not an error.
            new File(unit.localPath).delete();
        }
        File cached = getCacheFile(ctx, ".WallpaperResources", unit.url);
        if (cached != null) {
            cached.delete();
        }
    }

    /** Folder the store's theme packages are downloaded to, one sub-folder per theme. */
    public static final String THEME_DIR = ".ThemeResources";

    /** The distribution channel: the launcher's "channel" meta-data, else "0". */
    public static String getChannelId(Context ctx) {
        try {
            Bundle meta = ctx.getPackageManager().getApplicationInfo(ctx.getPackageName(),
                    PackageManager.GET_META_DATA).metaData;
            Object channel = meta == null ? null : meta.get("channel");
            // String.valueOf also covers meta-data stored as a number: 12 becomes "12". An app
            // without meta-data gives "0".
            return channel == null ? "0" : String.valueOf(channel);
        } catch (PackageManager.NameNotFoundException e) {
            return "0";
        }
    }

    /**
     * The array under key in the answer's "data" object; the answer's code goes into code.
     * Null when the answer has no such array.
     */
    public static JSONArray extractJsonArray(JSONObject json, String url, String key,
            StringBuffer code) {
        JSONObject data = json == null ? null : json.optJSONObject("data");
        if (data == null) {
            Log.w("AppActionHelper", "no data in the answer of " + url);
            return null;
        }
        // The code is appended rather than set, so the caller's buffer should start empty. A
        // missing code appends an empty string.
        code.append(data.optString("code"));
        return data.optJSONArray(key);
    }

    public static boolean isPackageInstalled(Context ctx, String packageName) {
        try {
            ctx.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** Whether the folder's storage has at least 10 MB free. */
    public static boolean hasEnoughSpace(String path) {
        // 10 MB is 10,485,760 bytes, and that must be exceeded. A path that names no partition
        // reports 0 usable bytes and fails.
        return path != null && new File(path).getUsableSpace() > 10L * 1024 * 1024;
    }

    /**
     * Starts downloading the theme's package to .ThemeResources/&lt;id&gt;/md5(url).amr and marks
     * it downloading (state 3) in the theme table. Returns true when it could not be started
     * (no storage or no url), false once it runs.
     */
    public static boolean startDownload(Activity activity, final ThemeInfoModel theme,
            final DownloadListener listener) {
        String store = getResourceDir(activity, THEME_DIR);
        // A missing packageName also stops the download, before anything is saved.
        if (store == null || theme.downloadUrl == null || theme.packageName == null) {
            return true;
        }
        // Each theme gets its own sub-folder, named by its packageName.
        final String dir = joinPath(store, theme.packageName);
        // Saved before the download starts, so the table shows the theme as downloading while it
        // runs.
        theme.state = 3;
        ThemeDao.saveTheme(activity, theme);
        DownloadManager.download("theme", theme.downloadUrl, dir, new DownloadListener() {
            @Override
            public void onDownloadSuccess(Object file, String key) {
                // The fetched file is moved to <dir>/<key>.amr, and the theme's paths are set
                // before the caller hears of the success.
                File amr = new File(dir, key + ".amr");
                ((File) file).renameTo(amr);
                setThemePath(theme, dir);
                listener.onDownloadSuccess(amr, key);
            }

            @Override
            public void onDownloadProgress(long done, long total, long percent, String key) {
                // Progress, lack of space and failure reach the caller unchanged.
                listener.onDownloadProgress(done, total, percent, key);
            }

            @Override
            public void onNoSpace(int needed, String key) {
                listener.onNoSpace(needed, key);
            }

            @Override
            public void onFailed(int code, String key) {
                listener.onFailed(code, key);
            }
        });
        return false;
    }

    /** Notes where the theme's downloaded package lies in its folder dir. */
    public static void setThemePath(ThemeInfoModel theme, String dir) {
        // Example: dir "/x/.ThemeResources/p" with a url that hashes to h gives
        // "/x/.ThemeResources/p/h.amr" for both filePath and localPath.
        theme.filePath = joinPath(dir, Md5Util.md5(theme.downloadUrl) + ".amr");
        theme.localPath = theme.filePath;
        theme.fileType = "AMR";
    }

    /**
     * Asks the launcher to apply the downloaded theme (broadcast MyThemes.ACTION_APPLY_THEME with
     * the package file, the theme's id and its identifier).
     */
    public static void applyTheme(Activity activity, ThemeInfoModel theme) {
        // Looked up by packageName, the same name startDownload uses for the theme's folder.
        File file = getThemeFile(activity, theme.packageName, theme.downloadUrl);
        // When no package file is found, no broadcast is sent and no toast is shown.
        if (file == null) {
            return;
        }
        Intent apply = new Intent(MyThemes.ACTION_APPLY_THEME);
        apply.putExtra("ThemePackage", file.getAbsolutePath());
        apply.putExtra("only_id", theme.packageName);
        apply.putExtra("package", theme.identifier);
        activity.sendBroadcast(apply);
        // The toast shows as soon as the broadcast is sent, without waiting for the launcher to
        // apply the theme.
        AppDataManager.getInstance().showToast(activity, R.string.elegant_theme_applied);
    }

    /** Takes the theme table's rows as the known themes and tells the screens following it. */
    public static void syncThemeList(Activity activity, ArrayList<ThemeInfoModel> themes) {
        refreshThemes(activity, themes);
        Uri uri = AppDataManager.getInstance().getLauncherUri(activity, true, 291);
        if (uri != null) {
            // Observers registered on this uri are notified so they can reload the list.
            activity.getContentResolver().notifyChange(uri, null);
        }
    }

    /** A server error is worth reporting only when there is a network to send the report. */
    public static boolean shouldReportError(Context ctx) {
        return isNetworkAvailable(ctx);
    }

    /**
     * Paths of the downloaded wallpapers (finished downloads with a file), in table order; the
     * wallpaper shuffle's local mode steps through them.
     */
    public static java.util.List<String> getLocalPicList(Context ctx) {
        ArrayList<String> paths = new ArrayList<String>();
        for (WallPaperUnit unit : ThemeDao.queryWallpapers(ctx)) {
            // Rows in another state, or without a path, are left out.
            if (unit.state == 2 && unit.localPath != null) {
                paths.add(unit.localPath);
            }
        }
        return paths;
    }

    /** Sets the picture file as the system wallpaper; false when it cannot be read. */
    public static boolean applyPicWallpaper(Context ctx, File file) {
        return AppUtils.setWallpaper(ctx, file);
    }

    /** Starts the package's launcher activity; false when it has none or it cannot start. */
    public static boolean launchApp(Activity activity, String packageName) {
        // A null package name is treated like a package without a launcher activity.
        Intent launch = packageName == null ? null
                : activity.getPackageManager().getLaunchIntentForPackage(packageName);
        if (launch == null) {
            return false;
        }
        try {
            activity.startActivity(launch);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /** Asks the system to uninstall the package. */
    public static void uninstallApp(Activity activity, String packageName) {
        activity.startActivity(new Intent(Intent.ACTION_DELETE, Uri.parse("package:" + packageName)));
    }

    /** Opens the app's market page or download link; a toast when nothing can open it. */
    public static void openMarket(Activity activity, String url) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (Exception e) {
            AppDataManager.getInstance().showToast(activity, R.string.market_unaviable);
        }
    }

    /** Deletes the downloaded package file of a theme that is gone. */
    public static void clearThemeData(Context ctx, ThemeInfoModel theme) {
        File file = getThemeFile(ctx, theme.themeId, theme.downloadUrl);
        // A theme without a package file is not an error: nothing is deleted.
        if (file != null) {
            file.delete();
        }
    }
}
