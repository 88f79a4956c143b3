/*
 * Handles taps on recommendation grid items by posting a FolderRecommendClickRunnable with the
 * tapped position and view, run 220 ms later on the folder's message queue.
 */
package com.zenlanor.cma.clauncher;

import android.view.View;
import android.widget.AdapterView;

final class FolderItemClickListener implements AdapterView.OnItemClickListener {
    final FolderExtend folder;

    FolderItemClickListener(FolderExtend folderExtend) {
        this.folder = folderExtend;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        this.folder.postDelayed(new FolderRecommendClickRunnable(this, i, view), 220);
    }
}
