/*
 * Resolves where the wallpaper screens keep their files: a storage root that is external storage
 * when mounted and the app's files folder otherwise, named folders under that root, and files
 * inside them. setWallpaper streams a file into the system WallpaperManager and, only on success,
 * records the file's name through CountryPrefs. The network check, the card check and the
 * url-to-file mapping go straight to AppActionHelper.
 */
package com.zenlanor.elegant;

import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;

import com.zenlanor.elegant.util.CountryPrefs;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Storage and wallpaper helpers of the wallpaper screens. Resource folders such as
 * ".WallpaperResources" live under the storage root and hold files named md5(url).
 */
public final class AppUtils {

    private AppUtils() {
    }

    /**
     * External storage when it is mounted, else the app's files folder.
     */
    public static String getStorageRoot(Context ctx) {
        // Checked on every call, so the root changes when the card is mounted or removed, and a
        // path built earlier may then lie under the other root.
        if (AppActionHelper.isSdCardMounted()) {
            return Environment.getExternalStorageDirectory().getAbsolutePath();
        }
        return ctx.getFilesDir().getAbsolutePath();
    }

    /**
     * Path of the named resource folder under the storage root, created when missing; null when
     * it cannot be created.
     */
    public static String getCacheDir(Context ctx, String dirName) {
        File dir = new File(getStorageRoot(ctx), dirName);
        // An existing folder is kept as is; mkdirs runs only when it is missing, and a failure
        // gives null, also when a plain file already holds that name.
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return null;
        }
        return dir.getAbsolutePath();
    }

    /**
     * The file url is kept in under the named folder, whether or not it exists yet.
     */
    public static File getCachedFile(Context ctx, String dirName, String url) {
        return AppActionHelper.getCacheFile(ctx, dirName, url);
    }

    /**
     * root/dirName/fileName when that file exists, else null.
     */
    public static File findCachedFile(String root, String dirName, String fileName) {
        // Example: root "/sdcard", dirName ".WallpaperResources" and fileName "a1" give
        // /sdcard/.WallpaperResources/a1; a folder of that name counts as not found.
        File file = new File(new File(root, dirName), fileName);
        return file.isFile() ? file : null;
    }

    public static boolean isNetworkAvailable(Context ctx) {
        return AppActionHelper.isNetworkAvailable(ctx);
    }

    public static boolean isSdCardAvailable() {
        return AppActionHelper.isSdCardMounted();
    }

    /**
     * Sets the file as the system wallpaper and remembers its name as the current wallpaper.
     */
    public static boolean setWallpaper(Context ctx, File file) {
        if (file == null || !file.isFile()) {
            return false;
        }
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            WallpaperManager.getInstance(ctx).setStream(in);
            // Reached only after setStream returned, so a failed set leaves the recorded name
            // unchanged.
            CountryPrefs.setCurrentWallpaper(ctx, file.getName());
            return true;
        } catch (IOException e) {
            return false;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignore) {
                }
            }
        }
    }

    /**
     * Intent that brings this launcher's home screen to the front.
     */
    public static Intent getHomeIntent(Context ctx) {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        // Restricts the intent to this app's package, so only its own home activity can answer it.
        intent.setPackage(ctx.getPackageName());
        // Needed when the context is not an activity, such as the application context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }
}
