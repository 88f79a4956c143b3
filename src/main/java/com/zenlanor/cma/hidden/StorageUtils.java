package com.zenlanor.cma.hidden;

import android.content.Context;

import com.zenlanor.cma.uninstall.AppContext;

import java.io.File;

/**
 * Where the launcher keeps its files: the app's external files directory when there is one, else
 * its internal files directory.
 */
public final class StorageUtils {
    private StorageUtils() {
    }

    private static File baseDir() {
        Context context = AppContext.getInstance();
        File dir = context.getExternalFilesDir(null);
        return dir != null ? dir : context.getFilesDir();
    }

    private static File subDir(String name) {
        File dir = new File(baseDir(), name);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /** Gallery pictures chosen as folder backgrounds. */
    public static File getWallpaperDir() {
        return subDir("wallpaper");
    }

    /** Folder-type background images fetched from the server. */
    public static File getFolderBgDir() {
        return subDir("folder_bg");
    }

    /** Renames the file to newName in the same directory, replacing a file of that name. */
    public static boolean renameFile(File file, String newName) {
        File target = new File(file.getParentFile(), newName);
        if (target.exists() && !target.equals(file)) {
            target.delete();
        }
        return file.renameTo(target);
    }
}
