/*
 * Saves a folder icon bitmap as a task: run passes the file's absolute path, the given name and
 * the bitmap to LauncherUtils.saveBitmap, which handles the result and any failure.
 */
package com.zenlanor.cma.clauncher;

import android.graphics.Bitmap;

import com.zenlanor.cma.LauncherUtils;

import java.io.File;

final class FolderIconSaveRunnable implements Runnable {
    final Bitmap bitmap;
    final File file;
    final String name;
    final FolderExtend folder;

    FolderIconSaveRunnable(FolderExtend folderExtend, File file, String str, Bitmap bitmap) {
        this.folder = folderExtend;
        this.file = file;
        this.name = str;
        this.bitmap = bitmap;
    }

    @Override
    public final void run() {
        LauncherUtils.saveBitmap(this.file.getAbsolutePath(), this.name, this.bitmap);
    }
}
