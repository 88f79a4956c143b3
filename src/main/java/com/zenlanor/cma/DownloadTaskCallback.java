/*
 * Tracks one download, matched by a key derived from its URL, and mirrors it in the launcher: a
 * DownLoadNotify notification, a progress fraction per workspace item, and a wave animation on
 * that item's icon. It shares static maps in LauncherUtils: downloadFileNames (key to file name),
 * downloadIdsByKey (key to item id), downloadBubbles (item id to cached icon view) and
 * downloadProgress (item id to fraction). Progress events find and cache the icon. Success renames
 * the file to apkName.apk, completes the notification and drops the file-name and icon entries.
 * Failure stops the wave, reports the failure and drops the file name.
 */
package com.zenlanor.cma;

import android.content.Context;
import android.widget.Toast;

import com.common.util.codec.Md5Util;
import com.zenlanor.cma.clauncher.BubbleTextView;
import com.zenlanor.cma.clauncher.Launcher;
import com.zenlanor.cma.download.core.DownLoadNotify;
import com.zenlanor.elegant.download.DownloadListener;
import com.storeos.ilauncher.iphonex.applelauncher.R;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

final class DownloadTaskCallback extends DownloadListener {
    final String url;

    final boolean silent;

    final Context context;

    final String appName;

    final String packageName;

    final String versionName;

    final File downloadDir;

    final String apkName;

    BubbleTextView bubbleView;

    String downloadKey;

    /**
     * downloadKey is the Md5Util.md5 value of the URL; every callback below compares the event key
     * with it and ignores events for other keys.
     */
    DownloadTaskCallback(String url, boolean silent, Context context, String appName, String packageName, String versionName, File downloadDir, String apkName) {
        super();
        this.url = url;
        this.silent = silent;
        this.context = context;
        this.appName = appName;
        this.packageName = packageName;
        this.versionName = versionName;
        this.downloadDir = downloadDir;
        this.apkName = apkName;
        downloadKey = Md5Util.md5(url);
    }

    @Override
    public final void onDownloadSuccess(Object data, String key) {
        // The name to rename from is the finished file's name plus the extension of the name
        // stored for this key: a result named "tmp" with stored name "Chess.apk" turns
        // downloadDir/tmp.apk into downloadDir/<apkName>.apk.
        File result = (File) data;
        super.onDownloadSuccess(result, key);
        if (key.equals(downloadKey)) {
            LauncherUtils.prepareDownloadState();
            String fileExtensionName = LauncherUtils.downloadFileNames.get(key).substring(LauncherUtils.downloadFileNames.get(key).lastIndexOf("."));
            File newApk = new File(downloadDir.toString(), result.getName() + fileExtensionName);
            File downloadAPK = new File(downloadDir.toString(), apkName + ".apk");
            newApk.renameTo(downloadAPK);
            // The notification is completed with the renamed file, and the stored name is dropped
            // because this key is finished.
            DownLoadNotify.notifyComplete(key, downloadAPK);
            LauncherUtils.downloadFileNames.remove(key);
            // If an icon for this item is cached, its wave stops, it is shown full at 1.0, and it
            // leaves the cache.
            if (LauncherUtils.downloadIdsByKey.get(downloadKey) != null && LauncherUtils.downloadBubbles.get(LauncherUtils.downloadIdsByKey.get(downloadKey)) != null) {
                LauncherUtils.downloadBubbles.get(LauncherUtils.downloadIdsByKey.get(downloadKey)).stopWave();
                LauncherUtils.downloadBubbles.get(LauncherUtils.downloadIdsByKey.get(downloadKey)).setPercentage(1.0F);
                LauncherUtils.downloadBubbles.remove(LauncherUtils.downloadIdsByKey.get(downloadKey));
            }
        }
    }

    @Override
    public final void onDownloadProgress(long totalSize, long currentSize, long speed, String key) {
        super.onDownloadProgress(totalSize, currentSize, speed, key);
        if (key.equals(downloadKey)) {
            // The fraction is rounded to two decimals from an integer percent: 512 of 2048 bytes
            // gives 51200/2048 = 25, then 0.25, and the notification gets 25. totalSize must be
            // nonzero, because the long division throws on zero.
            float percentage = (float) (Math.round(currentSize * 100 / totalSize) / 100.0);
            DownLoadNotify.updateProgress(key, (int) (currentSize * 100/ totalSize));
            LauncherUtils.downloadProgress.put(LauncherUtils.downloadIdsByKey.get(downloadKey), percentage);
            if (LauncherUtils.downloadIdsByKey.get(downloadKey) != null) {
                // featureEnabled marks that the icon still has to be looked up. The first event
                // that finds a launcher fetches the workspace view by item id, uses its top
                // compound drawable (index 1) for the shimmer, starts the wave, caches the view
                // and clears the flag, so later events take the cached branch. With no launcher
                // the flag stays set and the next event tries again.
                if (AppConstants.featureEnabled) {
                    LauncherUtils.downloadBubbles.remove(LauncherUtils.downloadIdsByKey.get(downloadKey));
                    if (Launcher.getLauncher() != null) {
                        bubbleView = (BubbleTextView) Launcher.getLauncher().getWorkspace().findViewByItemId(LauncherUtils.downloadIdsByKey.get(downloadKey));
                        bubbleView.setupShimmer(bubbleView.getCompoundDrawables()[1]);
                        bubbleView.setDraw(true);
                        bubbleView.startWave();
                        LauncherUtils.downloadBubbles.put(LauncherUtils.downloadIdsByKey.get(downloadKey), bubbleView);
                        bubbleView.setPercentage(percentage);
                        AppConstants.featureEnabled = false;
                    }
                } else if (LauncherUtils.downloadBubbles.get(LauncherUtils.downloadIdsByKey.get(downloadKey)) != null) {
                    // Later updates use the cached icon, when there is one, and restart the wave
                    // only if it is not already running.
                    bubbleView = LauncherUtils.downloadBubbles.get(LauncherUtils.downloadIdsByKey.get(downloadKey));
                    if (!bubbleView.increasing) {
                        bubbleView.startWave();
                    }
                    bubbleView.setPercentage(percentage);
                }
            }
        }
    }

    @Override
    public final void onDownloadFailure(int code, String key) {
        super.onDownloadFailure(code, key);
        if (key.equals(downloadKey)) {
            Map<String, String> map = new HashMap<String, String>();
            map.put("app_name", appName);
            map.put("errorCode", String.valueOf(code));
            LauncherUtils.prepareDownloadState();
            // Only code 404 also shows the txt_download_recommend_insufficient toast; other codes
            // go straight to stopping the wave and notifying.
            if (code == 404) {
                Toast.makeText(context, R.string.txt_download_recommend_insufficient, Toast.LENGTH_LONG).show();
            }
            // A download that failed before its first progress (a 404) has no icon cached.
            if (LauncherUtils.downloadBubbles.get(LauncherUtils.downloadIdsByKey.get(downloadKey)) != null) {
                LauncherUtils.downloadBubbles.get(LauncherUtils.downloadIdsByKey.get(downloadKey)).stopWave();
            }
            DownLoadNotify.notifyFailed(key);
            LauncherUtils.downloadFileNames.remove(key);
        }
    }
}
