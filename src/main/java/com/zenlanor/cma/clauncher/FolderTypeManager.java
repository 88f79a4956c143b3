/*
 * Fetches folder-type images. fetchFolderType starts a FetchFolderTypeRunnable thread for each new
 * URL, which parses the server's name-to-URL list and calls startImageTasks to launch one
 * FetchImageTask per name. Two static maps shared by every instance keep duplicate work out:
 * pendingRequests, keyed by request URL and cleared when its thread ends, and imageTasks, keyed by
 * folder-type name and cleared in onPostExecute. The maps are read and written from the fetch
 * thread and from the main thread.
 */
package com.zenlanor.cma.clauncher;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.zenlanor.cma.LauncherUtils;
import com.zenlanor.cma.clauncher.b.DeviceUtils;
import com.zenlanor.cma.hidden.StorageUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public final class FolderTypeManager {
    static HashMap<String, FetchImageTask> imageTasks = new HashMap<String, FetchImageTask>();
    static HashMap<String, Runnable> pendingRequests = new HashMap<String, Runnable>();
    Context context;

    // Reads the folder type name -> image url pairs from the server response
    static HashMap<String, String> parseFolderTypes(String url) throws Exception {
        String result = LauncherUtils.requestString(url);
        // Expected shape: a "data" object holding an int "code" and, when code is 100, a
        // "folderTypes" array of objects with "name" and "url" strings.
        JSONObject data = new JSONObject(result).getJSONObject("data");
        int code = data.getInt("code");
        HashMap<String, String> folders = null;
        if (code == 100) {
            JSONArray jsonarray = data.getJSONArray("folderTypes");
            int length = jsonarray.length();
            if (length > 0) {
                folders = new HashMap<String, String>(length);
                for (int j = 0; j < length; j++) {
                    JSONObject jsonobject1 = jsonarray.getJSONObject(j);
                    folders.put(jsonobject1.getString("name"), jsonobject1.getString("url"));
                }
            }
        }
        // null rather than an empty map when code differs from 100 or the array is empty; a
        // repeated name keeps its last URL.
        return folders;
    }

    public FolderTypeManager(Context context2) {
        context = context2;
    }

    public static String buildFolderTypeUrl(String args[]) {
        StringBuilder builder = new StringBuilder(folderServer() + "/client/folder/foldertype/getFolderTypeByName.do?folderTypeName=");
        // Only args[0] is appended; an empty array throws ArrayIndexOutOfBoundsException.
        for(int i = 0; i <= 0; i++) {
            String arg = args[i];
            builder.append(arg);
        }
        return builder.toString();
    }

    /**
     * The folder-type server: the system property "clauncher.folders.server" names another base,
     * or "local" for the replacement server of this machine; unset, the code's own host stays.
     */
    static String folderServer() {
        String base = System.getProperty("clauncher.folders.server");
        if ("local".equals(base)) {
            return com.zenlanor.folderserver.FolderServer.baseUrl();
        }
        return base != null && base.length() > 0 ? base : "http://api.folders.example";
    }

    public final void fetchFolderType(String url) {
    	// A URL already in flight is skipped until its runnable removes it in its finally block.
    	if (pendingRequests.get(url) == null) {
    		FetchFolderTypeRunnable task = new FetchFolderTypeRunnable(this, url);
    		pendingRequests.put(url, task);
    		new Thread(task).start();
    	}
    }

    static void startImageTasks(FolderTypeManager manager, HashMap<String, String> folders, FolderTypeCallback callback) {
        for (Map.Entry<String, String> entry : folders.entrySet()) {
            String name = entry.getKey();
            String url = entry.getValue();
            if (TextUtils.isEmpty(url)) {
                continue;
            }
            File folderBgDir = StorageUtils.getFolderBgDir();
            // For a name already downloading, only its callback is replaced.
            if (imageTasks.get(name) != null) {
                imageTasks.get(name).callback = callback;
                continue;
            }
            FetchImageTask task = new FetchImageTask(manager, name, url, folderBgDir, callback);
            imageTasks.put(name, task);
            // On API 11 and later the thread pool lets images download in parallel; plain execute
            // would run the tasks one after another there.
            if (DeviceUtils.isHoneycombOrLater()) {
                task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
                continue;
            }
            task.execute(new Void[0]);
        }
    }
}
