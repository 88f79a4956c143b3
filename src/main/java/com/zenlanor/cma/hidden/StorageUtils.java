/*
 * Two roots are used. A fixed folder in shared external storage holds files kept outside the app,
 * and the app's own external files folder, with internal storage as a fallback, holds pictures.
 * Each getter creates its folder if it is absent before returning it.
 */
package com.zenlanor.cma.hidden;

import android.os.Environment;

import java.io.File;
import android.content.Context;
import com.zenlanor.cma.uninstall.AppContext;

/**
 * Folders and files the launcher keeps on external storage.
 */
public final class StorageUtils {

    private StorageUtils() {
    }

    /**
     * The launcher's own folder on external storage, created if absent.
     */
    public static File getExternalDir() {
        File dir = new File(Environment.getExternalStorageDirectory(), "clauncher.vendor.data");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * The list of packages already promoted by local pushes, one a line.
     */
    public static File getLocalPushFile() {
        return new File(getExternalDir(), ".local_push.txt");
    }

    private static File baseDir() {
        // Needs AppContext's instance to be set; getExternalFilesDir gives null when external
        // storage is unavailable, hence the internal fallback.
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
        // Without the equals check, renaming a file to its own name would delete it before the
        // rename.
        if (target.exists() && !target.equals(file)) {
            target.delete();
        }
        // Returns false when the rename fails, for example across file systems; the old target may
        // already have been deleted by then.
        return file.renameTo(target);
    }
}
