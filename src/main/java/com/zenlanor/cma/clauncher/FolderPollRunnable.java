/*
 * Flashes the drag layer highlight by toggling it on each run, counting the runs in the folder's
 * shared flashCount.
 */
package com.zenlanor.cma.clauncher;

final class FolderPollRunnable implements Runnable {
    final Folder folder;

    private FolderPollRunnable(Folder folder) {
        this.folder = folder;
    }

    FolderPollRunnable(Folder folder, byte marker) {
        this(folder);
    }

    @Override
    public final void run() {
        DragLayer dragLayer = this.folder.launcher.getDragLayer();
        if (dragLayer.isHighlighted()) {
            dragLayer.clearHighlight();
        } else {
            dragLayer.highlight(2);
        }
        // flashCount is not reset here. From 0 the task runs four times, and an even number of
        // toggles leaves the highlight as it started; if the count is already 3 or more when
        // posted, it runs once.
        this.folder.flashCount++;
        // toggles the highlight until it has run four times, every 500 ms
        if (this.folder.flashCount < 4) {
            this.folder.postDelayed(this, 500);
        }
    }
}
