/*
 * Copies the footer content's height into pendingOffset once a global layout pass has measured it,
 * then unregisters itself so this happens only once.
 */
package com.zenlanor.cma.clauncher;

import android.view.ViewTreeObserver;

final class FolderLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final FolderExtend folder;

    FolderLayoutListener(FolderExtend folderExtend) {
        this.folder = folderExtend;
    }

    @Override
    public final void onGlobalLayout() {
        this.folder.pendingOffset = this.folder.footerContent.getHeight();
        this.folder.getViewTreeObserver().removeGlobalOnLayoutListener(this);
    }
}
