/*
 * Scrolls the folder back to its saved vertical offset, then resets that offset so the saved
 * position is applied once.
 */
package com.zenlanor.cma.clauncher;

final class FolderRestoreScrollRunnable implements Runnable {
    final Folder folder;

    FolderRestoreScrollRunnable(Folder folder) {
        this.folder = folder;
    }

    @Override
    public final void run() {
        this.folder.scrollView.scrollTo(0, this.folder.scrollOffset);
        Folder.resetScrollOffset(this.folder);
    }
}
