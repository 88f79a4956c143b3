/*
 * Clears the folder's popupMenu reference once the popup window is dismissed, so the folder stops
 * holding a closed popup.
 */
package com.zenlanor.cma.clauncher;

import android.widget.PopupWindow;

final class FolderDismissListener implements PopupWindow.OnDismissListener {
    final FolderExtend folder;

    FolderDismissListener(FolderExtend folderExtend) {
        this.folder = folderExtend;
    }

    @Override
    public final void onDismiss() {
        this.folder.popupMenu = null;
    }
}
