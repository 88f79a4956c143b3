/*
 * Shows a short toast for a failed recommendation load: code 2 gets the exception message and any
 * other code the general failure message. FolderRecommendDataListener posts it only while the
 * scroll view is marked loading.
 */
package com.zenlanor.cma.clauncher;

import android.widget.Toast;

import com.storeos.ilauncher.iphonex.applelauncher.R;

final class FolderRecommendToastRunnable implements Runnable {
    final FolderRecommendDataListener listener;
    final int state;

    FolderRecommendToastRunnable(FolderRecommendDataListener folderRecommendDataListener, int i) {
        this.listener = folderRecommendDataListener;
        this.state = i;
    }

    @Override
    public final void run() {
        if (this.state == 2) {
            Toast.makeText(this.listener.folder.context, R.string.load_recommend_exception_txt, Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this.listener.folder.context, R.string.load_recommend_failed, Toast.LENGTH_SHORT).show();
        }
    }
}
