/*
 * start wraps fetch in a task, records the task in running under its key and queues it on a pool
 * of two threads, so at most two downloads run at once and the rest wait. fetch streams the HTTP
 * body into the temp file and posts progress for each buffer, then renames the file and posts
 * success, or deletes it and posts the failure. cancel removes the entry and interrupts the
 * thread; fetch polls the interrupt flag and then ends without a callback.
 */
package com.zenlanor.cma.download.core;

import android.os.Handler;
import android.os.Looper;

import com.zenlanor.elegant.download.DownloadListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;

/**
 * Downloads app packages, each under the key the caller names, and reports to its listener on
 * the main thread: onDownloadProgress(total, done, bytes per second), onDownloadSuccess with the
 * file's stem (dir/key; the data is in dir/key + extension) and onDownloadFailure(HTTP status,
 * or -1 for an I/O error). While running, the data is kept in dir/key.tmp; a cancelled download
 * reports nothing.
 */
public final class Downloader {
    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(2);

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private static final Map<String, Future<?>> running = new ConcurrentHashMap<String, Future<?>>();

    private Downloader() {
    }

    public static void start(final String url, final String key, final File dir,
            final String extension, final DownloadListener listener) {
        // The runnable needs the task that is created after it, so it reads the task from this
        // one-slot array.
        final Future<?>[] self = new Future<?>[1];
        FutureTask<Void> task = new FutureTask<Void>(new Runnable() {
            @Override
            public void run() {
                fetch(url, key, dir, extension, listener);
                // Removes only this task's entry: if the key was cancelled and started again, the
                // newer download stays in the map.
                running.remove(key, self[0]);
            }
        }, null);
        self[0] = task;
        running.put(key, task);
        EXECUTOR.execute(task);
    }

    /** Stops the download; it reports nothing more. False when none runs under the key. */
    public static boolean cancel(String key) {
        Future<?> task = running.remove(key);
        // cancel(true) interrupts the worker thread, and fetch notices this at its next buffer or
        // before renaming.
        return task != null && task.cancel(true);
    }

    static void fetch(String url, final String key, File dir, String extension,
            final DownloadListener listener) {
        File temp = new File(dir, key + ".tmp");
        HttpURLConnection connection = null;
        int code = -1;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            code = connection.getResponseCode();
            if (code == HttpURLConnection.HTTP_OK) {
                // This is -1 when the server sends no length; then no progress is posted, only the
                // final result.
                final long total = connection.getContentLength();
                long start = System.currentTimeMillis();
                dir.mkdirs();
                InputStream in = connection.getInputStream();
                OutputStream out = new FileOutputStream(temp);
                try {
                    byte[] buffer = new byte[8192];
                    long done = 0;
                    int read;
                    while ((read = in.read(buffer)) != -1) {
                        // A cancel stops the copy at the next buffer, and the partial file is
                        // deleted below.
                        if (Thread.currentThread().isInterrupted()) {
                            break;
                        }
                        out.write(buffer, 0, read);
                        done += read;
                        final long current = done;
                        // Average bytes per second since the response began; max(1, ...) avoids a
                        // division by zero in the first millisecond. For example, 81920 bytes
                        // after 400 ms gives 204800.
                        final long speed = current * 1000 / Math.max(1, System.currentTimeMillis() - start);
                        if (total > 0) {
                            post(new Runnable() {
                                @Override
                                public void run() {
                                    listener.onDownloadProgress(total, current, speed, key);
                                }
                            });
                        }
                    }
                } finally {
                    out.close();
                    in.close();
                }
                // A cancel after the last read must not rename or report; a failed rename falls
                // through to the -1 failure below.
                if (!Thread.currentThread().isInterrupted()
                        && temp.renameTo(new File(dir, key + extension))) {
                    post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onDownloadSuccess(new File(dir, key), key);
                        }
                    });
                    return;
                }
                code = -1;
            }
        } catch (IOException e) {
            code = -1;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        // This is reached on every path except success: a non-200 status, an exception, a failed
        // rename or a cancel.
        temp.delete();
        // An interrupted thread means a cancelled download, which reports nothing.
        if (Thread.currentThread().isInterrupted()) {
            return;
        }
        final int failure = code;
        post(new Runnable() {
            @Override
            public void run() {
                listener.onDownloadFailure(failure, key);
            }
        });
    }

    private static void post(Runnable callback) {
        MAIN.post(callback);
    }
}
