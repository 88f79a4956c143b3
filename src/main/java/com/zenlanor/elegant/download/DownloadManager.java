/*
 * Runs downloads one after another on a single background thread and reports each outcome on the
 * main thread. enqueue and download both queue fetch and differ only in the tracked flag. Tracked
 * downloads also write their progress to dir/temp and use the onDownload* callbacks, while
 * untracked ones use onProgress and onComplete. fetch streams the body into dir/md5(url).tmp and
 * renames it to dir/md5(url) only once it is complete, so the final name never holds a partial
 * file. Every listener call goes through post, so callbacks may touch views.
 */
package com.zenlanor.elegant.download;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.common.util.codec.Md5Util;
import com.zenlanor.elegant.util.FileUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Downloads files one at a time into a folder, naming each file md5(url). See DownloadListener
 * for which callbacks each way of starting a download uses.
 */
public final class DownloadManager {

    /**
     * One core thread, one maximum thread and an unbounded queue, so tasks run strictly in
     * submission order. The 30-second keep-alive has no effect, because core threads are not timed
     * out by default.
     */
    private static final ThreadPoolExecutor EXECUTOR = new ThreadPoolExecutor(1, 1, 30,
            TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());

    /**
     * Bound to the main looper, so every callback fetch posts runs on the UI thread.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private DownloadManager() {
    }

    /**
     * Drops the downloads that are queued but not yet started.
     */
    public static void resetQueue() {
        // Only waiting tasks are removed. A download already running on the executor thread goes
        // on to its end and still reports.
        EXECUTOR.getQueue().clear();
    }

    /**
     * Queues the download of url into dir/md5(url); the listener hears the outcome on the main
     * thread.
     *
     * @param context unused, may be null
     */
    public static void enqueue(Context context, final String url, final String dir,
            final DownloadListener listener) {
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                fetch(url, dir, listener, false);
            }
        });
    }

    /**
     * Queues the download of a theme package into dir/md5(url), keeping its progress in
     * dir/temp (see FileUtil) while it runs.
     *
     * @param tag names the kind of download, e.g. "theme"
     */
    public static void download(String tag, final String url, final String dir,
            final DownloadListener listener) {
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                fetch(url, dir, listener, true);
            }
        });
    }

    /**
     * Runs on the executor thread. listener must not be null, since every posted callback calls
     * it. The outcomes are: onFailed with the status for a non-200 reply, onNoSpace when the known
     * length exceeds free space, onFailed(-1) for any IOException, and otherwise progress calls
     * followed by one success call.
     */
    static void fetch(String url, String dir, final DownloadListener listener,
            final boolean tracked) {
        final String key = Md5Util.md5(url);
        final File target = new File(dir, key);
        // The body is written here first and renamed on success, so a half-written download is
        // never found under the final name.
        File temp = new File(dir, key + ".tmp");
        File progressFile = new File(dir, "temp");
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            // Any status other than 200, for example 404, is passed to onFailed as it is, and no
            // file is created.
            final int code = connection.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onFailed(code, key);
                    }
                });
                return;
            }
            // This is -1 when the server sends no length; in that case the space check is skipped
            // and percentages stay 0.
            final long total = connection.getContentLength();
            // getUsableSpace reports 0 for a folder that does not exist, so the folder is created
            // before it is asked.
            target.getParentFile().mkdirs();
            if (total > 0 && target.getParentFile().getUsableSpace() < total) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onNoSpace((int) total, key);
                    }
                });
                return;
            }
            InputStream in = connection.getInputStream();
            OutputStream out = new FileOutputStream(temp);
            try {
                byte[] buffer = new byte[8192];
                long done = 0;
                long lastPercent = -1;
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                    done += read;
                    // Final copy of done for the posted runnable, which may run after done has
                    // grown further.
                    final long downloaded = done;
                    // For example, 4,096 of 8,192 bytes gives 50. With an unknown length, percent
                    // stays 0, so only the first chunk is reported.
                    final long percent = total > 0 ? done * 100 / total : 0;
                    // Reports and progress-file writes happen once per whole percent (at most 101
                    // times per download), not once per 8 KB chunk.
                    if (percent == lastPercent) {
                        continue;
                    }
                    lastPercent = percent;
                    if (tracked) {
                        FileUtil.writeProgress(progressFile, total, done);
                    }
                    post(new Runnable() {
                        @Override
                        public void run() {
                            if (tracked) {
                                listener.onDownloadProgress(downloaded, total, percent, key);
                            } else {
                                listener.onProgress(downloaded, total, percent, key);
                            }
                        }
                    });
                }
            } finally {
                // The streams are closed even when a read or write fails, and closing before the
                // rename leaves the file complete on disk.
                out.close();
                in.close();
            }
            // A failed rename becomes an IOException, so the catch below deletes the temp file and
            // reports -1.
            if (!temp.renameTo(target)) {
                throw new IOException("cannot rename " + temp);
            }
            // The saved progress is dropped once the download has finished.
            progressFile.delete();
            post(new Runnable() {
                @Override
                public void run() {
                    if (tracked) {
                        listener.onDownloadSuccess(target, key);
                    } else {
                        listener.onComplete(target, key);
                    }
                }
            });
        } catch (IOException e) {
            // Also reached on connect and read timeouts of 15 s each. The partial file and the
            // progress file are removed, so a retry starts clean.
            temp.delete();
            progressFile.delete();
            post(new Runnable() {
                @Override
                public void run() {
                    listener.onFailed(-1, key);
                }
            });
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private static void post(Runnable callback) {
        MAIN.post(callback);
    }
}
