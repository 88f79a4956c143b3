/*
 * Resets the scroll state of the folder's scroll view; FolderOpenListener posts it 1500 ms after
 * opening folders with more than 9 items.
 */
package com.zenlanor.cma.clauncher;

final class FolderUpdateRunnable implements Runnable {
    final FolderOpenListener listener;

    FolderUpdateRunnable(FolderOpenListener listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        this.listener.folder.scrollView.resetScroll();
    }
}
