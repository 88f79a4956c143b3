/*
 * Downloads one folder-type image in the background into dir, named by its key, by writing
 * "key.img" first and renaming it to the key on success. onPostExecute runs on the main thread and
 * drops the task from FolderTypeManager.imageTasks so the key can be fetched again.
 */
package com.zenlanor.cma.clauncher;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.Log;

import com.zenlanor.cma.LauncherUtils;
import com.zenlanor.cma.hidden.StorageUtils;

import java.io.File;
import java.io.IOException;

final class FetchImageTask extends AsyncTask {
    File dir;
    FolderTypeCallback callback;
    String key;
    String url;
    final FolderTypeManager manager;

    public FetchImageTask(FolderTypeManager foldertypemanager, String s, String s1, File file, FolderTypeCallback foldertypecallback) {
        manager = foldertypemanager;
        key = s;
        url = s1;
        dir = file;
        callback = foldertypecallback;
    }

    @Override
    protected final Object doInBackground(Object aobj[]) {
        return downloadImage();
    }

    @Override
    protected final void onPostExecute(Object obj) {
        // Removed whatever the outcome, since downloadImage always returns null and a failure
        // shows only in the log.
        FolderTypeManager.imageTasks.remove(key);
        if(callback != null) {
            File file = new File(dir, key);
            try {
                String imgPath = file.getAbsolutePath();
                BitmapFactory.decodeFile(imgPath);
            } catch(Exception e) {
            	
            } catch(Error error) {
            	
            }
        }
    }

    @Override
    protected final void onPreExecute() {
    }

    private Bitmap downloadImage() {
        // download into a temporary ".img" file, then rename it to the key
        String tmpName = (new StringBuilder(String.valueOf(key))).append(".img").toString();
        // Both names must resolve inside dir; otherwise nothing is written.
        if (!isInsideDir(key) || !isInsideDir(tmpName)) {
            Log.d("app2", (new StringBuilder("fetch img url=")).append(url).append(" error").toString());
            return null;
        }
        File name = new File(dir, tmpName);
        try {
            LauncherUtils.downloadToFile(url, name, manager.context);
            StorageUtils.renameFile(name, key);
        } catch(Exception e) {
        	// The temporary file from a failed download or rename is deleted here.
        	if(name.exists()) {
                name.delete();
            }
        	Log.d("app2", (new StringBuilder("fetch img url=")).append(url).append(" error").toString());
        }
        return null;
    }

    private boolean isInsideDir(String fileName) {
        try {
            String base = (dir != null ? dir : new File("")).getCanonicalPath();
            String target = new File(dir, fileName).getCanonicalPath();
            // The appended separator stops a sibling such as "bgx" from matching dir "bg", and the
            // length check rejects a name that resolves to dir itself. Example: dir /d/bg and
            // "../x" give /d/x, which is not under /d/bg/, so the result is false.
            String prefix = base.endsWith(File.separator) ? base : base + File.separator;
            return target.startsWith(prefix) && target.length() > prefix.length();
        } catch (IOException e) {
            return false;
        }
    }
}
