package com.zenlanor.elegant;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.common.util.codec.Md5Util;
import com.zenlanor.elegant.model.ThemeInfoModel;
import com.zenlanor.elegant.model.WallPaperUnit;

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
            if (TextUtils.isEmpty(code)) {
                code = tm.getNetworkCountryIso();
            }
        }
        if (TextUtils.isEmpty(code)) {
            code = Locale.getDefault().getCountry();
        }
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
        String name = Md5Util.md5(url);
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
        return new File(dir, Md5Util.md5(url));
    }

    /**
     * The thumbnail to show for a unit: its image url, or the full image when it has none.
     */
    public static String getImageUrl(Activity activity, WallPaperUnit unit) {
        return TextUtils.isEmpty(unit.imageUrl) ? unit.url : unit.imageUrl;
    }

    public static boolean isNetworkAvailable(Context ctx) {
        if (ctx == null) {
            return false;
        }
        ConnectivityManager cm = (ConnectivityManager) ctx
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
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
            new File(unit.localPath).delete();
        }
        File cached = getCacheFile(ctx, ".WallpaperResources", unit.url);
        if (cached != null) {
            cached.delete();
        }
    }

    // ---- members for i7 ----
    /**
     * The file the wallpaper's picture is kept in once loaded, or null when there is no storage.
     */
    public static String getWallpaperPath(Context ctx, WallPaperUnit unit) {
        File file = getCacheFile(ctx, "wallpaper", getImageUrl(null, unit));
        return file == null ? null : file.getAbsolutePath();
    }
}
