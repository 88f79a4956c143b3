/*
 * Positive-button handler of the rename dialog. A non-empty name is written to the renaming
 * folder's title, saved through LauncherModel.updateFolder, and the matching view is refreshed;
 * the dialog is closed in every case.
 */
package com.zenlanor.cma.clauncher;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

final class FolderRenameConfirmListener implements DialogInterface.OnClickListener {
  final FolderRenameDialog owner;
  FolderRenameConfirmListener(final FolderRenameDialog owner) {
    this.owner = owner;
  }

  public final void onClick(
      final DialogInterface dialogInterface, final int n) {
    final String s = owner.nameField.getText().toString();
    // An empty entry renames nothing, but the dialog is still closed below.
    if (!TextUtils.isEmpty(s)) {
      // The folder is looked up again by id so the rename applies to the shared instance held
      // in sFolders.
      owner.launcher.renamingFolder = Launcher.sFolders.get(owner.launcher.renamingFolder.id);
      owner.launcher.renamingFolder.title = s;
      LauncherModel.updateFolder((Context) owner.launcher, (FolderInfo) owner.launcher.renamingFolder);
      // When the apps panel is showing, it is refreshed. Otherwise a folder icon that is found
      // only needs the drag layer relaid out, and a missing icon leads to Launcher.access$4900
      // followed by a panel refresh.
      if (owner.launcher.appsPanelShowing) {
        owner.launcher.appsPanel.refresh(owner.launcher, false);
      } else {
        final FolderIcon folderIcon = (FolderIcon) owner.launcher.iconContainer.getViewForTag((Object) owner.launcher.renamingFolder);
        if (folderIcon != null) {
          owner.launcher.getDragLayer().requestLayout();
        } else {
          Launcher.access$4900(owner.launcher);
          owner.launcher.appsPanel.refresh(owner.launcher, false);
        }
      }
    }
    owner.dismissFolderDialog();
  }
}
