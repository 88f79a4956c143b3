/*
 * Dialog button handler that only dismisses the dialog, leaving the folder and its recommendation
 * state unchanged.
 */
package com.zenlanor.cma.clauncher;

import android.content.DialogInterface;

final class FolderCancelClickListener implements DialogInterface.OnClickListener {
    final FolderExtend folder;

    FolderCancelClickListener(FolderExtend folderExtend) {
        this.folder = folderExtend;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
