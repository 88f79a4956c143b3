/*
 * Runnable that appends one line and the platform line separator to a file in UTF-8, creating the
 * file if it is missing; IoUtils.writeLineAsync runs it on a thread pool.
 */
package com.zenlanor.cma.uninstall;

import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;

/**
 * desc: write text file
 */
final class FileWriteTask implements Runnable {

    final boolean append;
    final File file;

    final String line;

    FileWriteTask(File file, String line) {
        this.file = file;
        // Always true from this constructor, so the stream appends instead of truncating.
        append = true;
        this.line = line;
    }

    @Override
    public final void run() {
        OutputStreamWriter writer = null;
        try {
            try {
                writer = new OutputStreamWriter(new FileOutputStream(file, append), "utf-8");
                writer.write(line);
                writer.write(System.getProperty("line.separator"));
            } finally {
                IoUtils.closeQuietly(writer);
            }
        } catch (Exception e) {
            Log.w("IOUtilities", e.getMessage() + "");
        }
    }
}
