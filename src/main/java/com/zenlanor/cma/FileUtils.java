/*
 * Recursively deletes a file tree depth first, so each directory is already empty by the time it
 * is removed.
 */
package com.zenlanor.cma;

import java.io.File;

/**
 * File helpers.
 */
public final class FileUtils {
    private FileUtils() {
    }

    /**
     * Deletes everything under the directory (or the file itself), and the directory too when
     * deleteSelf is set; a null or missing path is left alone.
     */
    public static void deleteFiles(File file, boolean deleteSelf) {
        if (file == null || !file.exists()) {
            return;
        }
        // listFiles gives null for a plain file, which skips the loop.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFiles(child, true);
            }
        }
        // Plain files are always deleted; deleteSelf only decides whether the emptied top
        // directory goes too, because children are always passed true.
        if (deleteSelf || !file.isDirectory()) {
            file.delete();
        }
    }
}
