/*
 * A static cache of the last check: state reads UNMOUNTED until isExternalStorageMounted runs, and
 * any state other than mounted, read-only included, counts as unmounted.
 */
package com.zenlanor.cma.hidden;

import android.os.Environment;

/**
 * State of the external storage.
 */
public final class ExternalStorage {

    public static final int UNMOUNTED = 0;

    public static final int MOUNTED = 1;

    /** State found by the last check. */
    public static int state = UNMOUNTED;

    private ExternalStorage() {
    }

    /**
     * Checks the storage and records the result in state.
     */
    public static boolean isExternalStorageMounted() {
        boolean mounted = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
        state = mounted ? MOUNTED : UNMOUNTED;
        return mounted;
    }
}
