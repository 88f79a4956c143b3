/*
 * View click handler that opens the folder's close-recommendation dialog through the static
 * FolderExtend.showCloseRecommendDialog.
 */
package com.zenlanor.cma.clauncher;

import android.view.View;

final class FolderClickListener implements View.OnClickListener {
    final FolderExtend folder;

    FolderClickListener(FolderExtend folderExtend) {
        this.folder = folderExtend;
    }

    @Override
    public final void onClick(View view) {
        FolderExtend.showCloseRecommendDialog(this.folder);
    }
}
