/*
 * Gesture listener on a folder that closes the folder through the launcher on any single tap and
 * returns true to consume the tap.
 */
package com.zenlanor.cma.clauncher;

import android.view.GestureDetector;
import android.view.MotionEvent;

final class FolderGestureListener extends GestureDetector.SimpleOnGestureListener {
    final Folder folder;

    private FolderGestureListener(Folder folder) {
        this.folder = folder;
    }

    /**
     * The byte parameter is ignored; this constructor only delegates to the private one.
     */
    FolderGestureListener(Folder folder, byte marker) {
        this(folder);
    }

    @Override
    public final boolean onSingleTapUp(MotionEvent motionEvent) {
        if (this.folder.folderInfo != null) {
            if ("tool".equals(this.folder.folderInfo.category)) {
                this.folder.getContext();
            }
        }
        this.folder.launcher.closeFolder(this.folder);
        return true;
    }
}
