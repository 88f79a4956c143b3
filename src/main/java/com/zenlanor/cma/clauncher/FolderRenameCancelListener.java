/*
 * Cancel listener of the folder rename dialog; cancelling runs the same dismissFolderDialog
 * cleanup as the buttons, so the rename state is cleared on that exit path too.
 */
package com.zenlanor.cma.clauncher;

import android.content.DialogInterface;

final class FolderRenameCancelListener implements DialogInterface.OnCancelListener {
  final FolderRenameDialog owner;
    FolderRenameCancelListener(final FolderRenameDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void onCancel(final DialogInterface dialogInterface) {
        owner.dismissFolderDialog();
    }
}
