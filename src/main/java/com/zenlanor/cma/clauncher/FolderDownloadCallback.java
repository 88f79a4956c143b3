/*
 * Download callback that keeps a reference to its FolderRecommendHolder and inherits all its
 * behaviour from DownloadCallback.
 */
package com.zenlanor.cma.clauncher;

import com.zenlanor.cma.download.core.DownloadCallback;

final class FolderDownloadCallback extends DownloadCallback {
    final FolderRecommendHolder parent;

    FolderDownloadCallback(FolderRecommendHolder folderRecommendHolder) {
        this.parent = folderRecommendHolder;
    }
}
