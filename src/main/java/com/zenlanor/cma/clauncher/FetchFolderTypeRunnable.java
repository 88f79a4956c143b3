/*
 * Fetches the folder-type list from a URL off the main thread and starts image downloads for it;
 * FolderTypeManager.fetchFolderType starts it and uses pendingRequests to keep one fetch per URL
 * running.
 */
package com.zenlanor.cma.clauncher;

import android.util.Log;

import java.util.HashMap;

final class FetchFolderTypeRunnable implements Runnable {
    final FolderTypeManager manager;
    final String name;
    final FolderTypeCallback callback;

    FetchFolderTypeRunnable(FolderTypeManager foldertypemanager, String s) {
        manager = foldertypemanager;
        name = s;
        // Always null here, so the image tasks started from this runnable carry no callback.
        callback = null;
    }

    @Override
    public final void run() {
        try {
            HashMap<String, String> folders = FolderTypeManager.parseFolderTypes(name);
            FolderTypeManager.startImageTasks(manager, folders, callback);
        } catch(Exception e) {
        	Log.d("app2", (new StringBuilder("start task url=")).append(name).append(" error").toString());
        } finally {
            // Removed after success or error, so the URL can be fetched again later.
            FolderTypeManager.pendingRequests.remove(name);
        }
    }
}
