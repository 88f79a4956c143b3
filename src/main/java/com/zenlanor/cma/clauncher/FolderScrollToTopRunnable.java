/*
 * Smoothly scrolls the folder to y = 300, but only if it still holds more than 9 items when the
 * task runs.
 */
package com.zenlanor.cma.clauncher;

final class FolderScrollToTopRunnable implements Runnable {
    final FolderOpenListener listener;

    FolderScrollToTopRunnable(FolderOpenListener listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        if (this.listener.folder.getItemCount() > 9) {
            this.listener.folder.scrollView.smoothScrollTo(0, 300);
        }
    }
}
