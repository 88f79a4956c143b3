/*
 * Dialog confirm handler that hides the folder's recommendation area and resets its stored
 * recommendation data, then dismisses the dialog.
 */
package com.zenlanor.cma.clauncher;

import android.content.DialogInterface;

final class FolderConfirmClickListener implements DialogInterface.OnClickListener {
    final FolderExtend folder;

    FolderConfirmClickListener(FolderExtend folderExtend) {
        this.folder = folderExtend;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        this.folder.hideRecommend();
        this.folder.recommendData.reset();
        dialogInterface.dismiss();
    }
}
