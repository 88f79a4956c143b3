/*
 * Gives the folder's name field and button their editing look: an edit-text background, an
 * OK-button selector, 10 dp of horizontal padding and a visible cursor.
 */
package com.zenlanor.cma.clauncher;

import com.zenlanor.cma.LauncherUtils;
import com.storeos.ilauncher.iphonex.applelauncher.R;

final class FolderEditSetupRunnable implements Runnable {
    final FolderExtend folder;

    FolderEditSetupRunnable(FolderExtend folderExtend) {
        this.folder = folderExtend;
    }

    @Override
    public final void run() {
        this.folder.nameEditText.setBackgroundResource(R.drawable.folder_edit_text_bg);
        this.folder.button.setBackgroundResource(R.drawable.folder_button_ok_selector);
        // Padding is applied after the background because setBackgroundResource can replace a
        // view's padding with the drawable's own.
        int padding = LauncherUtils.dpToPx(10);
        this.folder.nameEditText.setPadding(padding, 0, padding, 0);
        this.folder.nameEditText.setCursorVisible(true);
    }
}
