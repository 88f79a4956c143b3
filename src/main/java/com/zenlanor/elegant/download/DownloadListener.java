/*
 * Every callback has an empty body, so a subclass reacts only to what it overrides and ignores the
 * rest. The key passed to each callback lets one listener serve several downloads and tell them
 * apart.
 */
package com.zenlanor.elegant.download;

/**
 * Callbacks of one download, delivered on the main thread. The key is md5(url), the name of the
 * downloaded file. Downloads queued with DownloadManager.enqueue report success and progress
 * through onComplete and onProgress, those started with DownloadManager.download through
 * onDownloadSuccess and onDownloadProgress; both report trouble through onNoSpace and onFailed.
 * Subclasses override the callbacks they need.
 */
public abstract class DownloadListener {

    /**
     * @param file the downloaded java.io.File
     */
    public void onComplete(Object file, String key) {
    }

    /**
     * @param percent downloaded share of total, 0 to 100 (0 while the total is unknown)
     */
    public void onProgress(long downloaded, long total, long percent, String key) {
    }

    /**
     * @param needed bytes the download needs, or -1 when unknown
     */
    public void onNoSpace(int needed, String key) {
    }

    /**
     * @param code HTTP status of the failed answer, or -1 for an I/O error
     */
    public void onFailed(int code, String key) {
    }

    /**
     * @param file the downloaded java.io.File
     */
    public void onDownloadSuccess(Object file, String key) {
    }

    /**
     * Same arguments and percent range as onProgress, for downloads started with download.
     */
    public void onDownloadProgress(long downloaded, long total, long percent, String key) {
    }

    /**
     * @param code HTTP status of the failed answer, or -1 for an I/O error (app downloads of
     *             com.zenlanor.cma.download.core.Downloader)
     */
    public void onDownloadFailure(int code, String key) {
    }
}
