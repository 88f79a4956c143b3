/*
 * Show listener of the rename dialog that marks the dialog as showing on the launcher, focuses the
 * name field and asks the input method manager to show the soft keyboard for that field, which
 * needs the field to hold focus first.
 */
package com.zenlanor.cma.clauncher;

import android.content.DialogInterface;
import android.view.inputmethod.InputMethodManager;

final class FolderRenameShowListener implements DialogInterface.OnShowListener {
  final FolderRenameDialog owner;
  FolderRenameShowListener(final FolderRenameDialog owner) {
    this.owner = owner;
  }

  public final void onShow(final DialogInterface dialogInterface) {
    owner.launcher.renameDialogShowing = true;
    owner.nameField.requestFocus();
    ((InputMethodManager) 
        owner.launcher.getSystemService("input_method"))
        .showSoftInput(owner.nameField, 0);
  }
}
