/*
 * Runnable that passes the folder map given at construction to bindFolders, and skips it when
 * owner.getCallbacks returns null.
 */
package com.zenlanor.cma.clauncher;

import java.util.HashMap;

/**
 * Hands the loaded folders to the launcher.
 */
final class BindFolderMapTask implements Runnable {
    final LoaderTask owner;
    final LauncherCallbacks callbacks;
    final HashMap<Long, BaseFolderItem> folders;

    BindFolderMapTask(LoaderTask owner, LauncherCallbacks callbacks,
            HashMap<Long, BaseFolderItem> folders) {
        this.owner = owner;
        this.callbacks = callbacks;
        this.folders = folders;
    }

    @Override
    public final void run() {
        LauncherCallbacks current = owner.getCallbacks(callbacks);
        if (current != null) {
            // The map itself is handed over, not a copy, so later changes to it are visible to the
            // launcher.
            current.bindFolders(folders);
        }
    }
}
