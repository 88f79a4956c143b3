package com.zenlanor.cma.hidden;

import android.os.Environment;

import java.io.File;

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
}
