/*
 * Int states read through DownLoadItemBottom.getStatus; 0 to 3 follow an item from not downloaded
 * to in use.
 */
package com.zenlanor.elegant.widget;

/**
 * States of the download bar under a theme or wallpaper preview.
 */
public final class DownloadStatus {

    public static final int NOT_DOWNLOADED = 0;

    public static final int DOWNLOADING = 1;

    /** Downloaded and ready to apply. */
    public static final int INSTALLED = 2;

    /** Downloaded and in use. */
    public static final int APPLIED = 3;

    private DownloadStatus() {
    }
}
