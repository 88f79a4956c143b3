/*
 * Stream and file helpers: chunked copying, quiet closing, whole-file UTF-8 reading that drops a
 * leading byte order mark, and asynchronous line appends that also record the line in
 * PushLocalManager's package list. Only copyStream lets IOException reach the caller; the others
 * log failures instead.
 */
package com.zenlanor.cma.uninstall;

import android.os.AsyncTask;
import android.util.Log;

import com.zenlanor.cma.notification.local.PushLocalManager;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;

import org.apache.http.util.CharArrayBuffer;

/**
 * desc: io utility
 */
public final class IoUtils {

    private static final String TAG = "IOUtilities";

    private static final int DEFAULT_BUFFER_SIZE = 4096;

    /**
     * Copies in 4096-byte chunks until read returns -1; this method closes neither stream.
     */
    public static void copyStream(InputStream is, OutputStream os) throws IOException {
        byte[] bytes = new byte[DEFAULT_BUFFER_SIZE];
        while (true) {
            int count = is.read(bytes);
            if (count == -1) {
                return;
            }
            os.write(bytes, 0, count);
        }
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                Log.e(TAG, "Could not close stream" + e.getMessage());
            }
        }
    }

    /**
     * available() only sets the buffer's starting capacity, and the buffer grows as needed, so an
     * estimate of 0 still works.
     */
    private static String readStream(InputStream is, String encoding) throws IOException {
        Reader reader = new InputStreamReader(is, encoding);
        CharArrayBuffer buffer = new CharArrayBuffer(is.available());
        int offset = 0;
        try {
            char[] bytes = new char[DEFAULT_BUFFER_SIZE];
            while (true) {
                int count = reader.read(bytes);
                if (count == -1) {
                    break;
                }
                buffer.append(bytes, 0, count);
            }
        } finally {
            closeQuietly(reader);
        }
        // skip a leading byte order mark
        if ("utf-8".equalsIgnoreCase(encoding) && buffer.length() > 0 && buffer.charAt(0) == '\ufeff') {
            offset = 1;
        }
        return buffer.substring(offset, buffer.length());
    }

    /**
     * Adds the line to localPushPackages only when it is absent, then appends it to the file on
     * AsyncTask's thread pool, so the write finishes after this method returns.
     */
    public static void writeLineAsync(File file, String line) {
        if (!PushLocalManager.getInstance().localPushPackages.contains(line)) {
            PushLocalManager.getInstance().localPushPackages.add(line);
        }
        AsyncTask.THREAD_POOL_EXECUTOR.execute(new FileWriteTask(file, line));
    }

    /**
     * Returns the whole file as text, or null if it cannot be opened or read.
     */
    public static String readFileText(String path) {
        String result = null;
        FileInputStream fis = null;
        try {
            try {
                fis = new FileInputStream(path);
                result = readStream(fis, "utf-8");
            } finally {
                closeQuietly(fis);
            }
        } catch (Exception e) {
            Log.w(TAG, e.getMessage() + "");
        }
        return result;
    }

}
