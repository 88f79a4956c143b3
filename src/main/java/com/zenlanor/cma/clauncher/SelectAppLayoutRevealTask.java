/*
 * Runnable that turns the folder-name field into an editable box by giving it a background, 10dp
 * side padding and a cursor, and shows the add button.
 */
package com.zenlanor.cma.clauncher;

import android.view.View;

import com.zenlanor.cma.LauncherUtils;
import com.storeos.ilauncher.iphonex.applelauncher.R;

final class SelectAppLayoutRevealTask implements Runnable {
    final SelectAppLayout layout;

    SelectAppLayoutRevealTask(SelectAppLayout seletAppLayout) {
        super();
        layout = seletAppLayout;
    }

    public final void run() {
        layout.folderNameEdit.setBackgroundResource(R.drawable.folder_edit_text_bg);
        layout.addButton.setVisibility(View.VISIBLE);
        // The padding is converted to pixels and applied left and right only; top and bottom stay
        // at zero.
        int i = LauncherUtils.dpToPx(10);
        layout.folderNameEdit.setPadding(i, 0, i, 0);
        layout.folderNameEdit.setCursorVisible(true);
    }
}
