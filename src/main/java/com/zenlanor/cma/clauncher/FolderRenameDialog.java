/*
 * Builds the folder rename dialog from the rename_folder layout and wires its cancel, negative,
 * positive and show listeners, each of which holds this object. createDialog must run before any
 * listener fires, because it assigns nameField, which the show and confirm listeners read.
 * dismissFolderDialog is the shared exit that resets the launcher's rename state.
 */
package com.zenlanor.cma.clauncher;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import com.zenlanor.cma.DialogBuilder;
import com.storeos.ilauncher.iphonex.applelauncher.R;

final class FolderRenameDialog {
  final Launcher launcher;
  EditText nameField;
  
  private FolderRenameDialog(final Launcher launcher) {
    this.launcher = launcher;
  }

  /**
   * The byte argument only selects this overload and is not read.
   */
  FolderRenameDialog(final Launcher launcher, final byte b) {
    this(launcher);
  }
  
  final Dialog createDialog() {
    final View inflatedView = View.inflate(launcher, R.layout.rename_folder, null);
    nameField = (EditText) inflatedView.findViewById(R.id.folder_name);
    final DialogBuilder dialogBuilder = new DialogBuilder(launcher);
    dialogBuilder.clearIcon();
    dialogBuilder.setTitle(launcher.getString(
        R.string.rename_folder));
    dialogBuilder.setCancelable(true);
    dialogBuilder.setOnCancelListener(
        new FolderRenameCancelListener(this));
    dialogBuilder.setNegativeButton(launcher.getString(
        R.string.str_cancel), 
        new FolderRenameNegativeListener(this));
    dialogBuilder.setPositiveButton(launcher.getString(
        R.string.rename_action), 
        new FolderRenameConfirmListener(this));
    dialogBuilder.setView(inflatedView);
    final Dialog dialog = 
        dialogBuilder.create();
    dialog.setOnShowListener(
        new FolderRenameShowListener(this));
    return dialog;
  }
  
  /**
   * Dismisses the launcher dialog with id 2, then clears renameDialogShowing and renamingFolder so
   * that no stale folder carries over into the next rename.
   */
  final void dismissFolderDialog() {
    launcher.dismissDialog(2);
    launcher.renameDialogShowing = false;
    launcher.renamingFolder = null;
  }
}
