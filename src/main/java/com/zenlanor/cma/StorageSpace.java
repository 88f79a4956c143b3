/*
 * Compares the usable space of the external storage with a fixed threshold.
 */
package com.zenlanor.cma;

import android.os.Environment;

/**
 * Free-space check of the external storage.
 */
public final class StorageSpace {

    /** Least usable space, in bytes, that downloads and theme files need. */
    public static final long MIN_FREE_BYTES = 10L * 1024 * 1024;

    private StorageSpace() {
    }

    /**
     * Whether the external storage has at least MIN_FREE_BYTES usable.
     */
    public static boolean isSufficient() {
        // Usable space counts only space this app may write to.
        return Environment.getExternalStorageDirectory().getUsableSpace() >= MIN_FREE_BYTES;
    }
}
