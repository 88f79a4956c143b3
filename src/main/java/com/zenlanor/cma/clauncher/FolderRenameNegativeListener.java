/*
 * Negative-button handler of the rename dialog that closes it through dismissFolderDialog,
 * clearing the launcher's rename state without saving the typed name.
 */
package com.zenlanor.cma.clauncher;

import android.content.DialogInterface;

final class FolderRenameNegativeListener implements DialogInterface.OnClickListener {
  final FolderRenameDialog owner;
    FolderRenameNegativeListener(final FolderRenameDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(final DialogInterface dialogInterface, final int n) {
        owner.dismissFolderDialog();
    }
}
