/*
 * Reads and writes a download's one-line progress file as two decimal longs joined by a comma.
 * writeProgress replaces the whole file each time. readProgress turns any other shape into an
 * IOException, so callers handle a single error type.
 */
package com.zenlanor.elegant.util;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

/**
 * The progress file ("temp") a running download keeps next to its target: one line
 * "total,downloaded" in bytes.
 */
public final class FileUtil {

    private FileUtil() {
    }

    /**
     * @return {total, downloaded}
     */
    public static long[] readProgress(File file) throws IOException {
        BufferedReader reader = new BufferedReader(new FileReader(file));
        try {
            String line = reader.readLine();
            // For example, 2048,512 gives {2048, 512}. An empty file, 2048 alone or 1,2,3 is
            // rejected, and so is 2048, 512, because the space inside makes parseLong fail.
            String[] parts = line == null ? new String[0] : line.trim().split(",");
            if (parts.length != 2) {
                throw new IOException("bad progress file " + file);
            }
            return new long[] {Long.parseLong(parts[0]), Long.parseLong(parts[1])};
        } catch (NumberFormatException e) {
            throw new IOException("bad progress file " + file);
        } finally {
            reader.close();
        }
    }

    public static void writeProgress(File file, long total, long downloaded) throws IOException {
        FileWriter writer = new FileWriter(file);
        try {
            // No newline is written; readLine still returns the line.
            writer.write(total + "," + downloaded);
        } finally {
            writer.close();
        }
    }
}
