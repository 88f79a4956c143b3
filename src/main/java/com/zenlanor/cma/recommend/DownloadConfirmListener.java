/*
 * Dialog button handler that confirms a download: with the cache in use it checks the cache file,
 * clears recommendation state, starts the download from the activity's fields, then finishes the
 * activity.
 */
package com.zenlanor.cma.recommend;

import android.content.DialogInterface;

import com.zenlanor.cma.LauncherUtils;

final class DownloadConfirmListener implements DialogInterface.OnClickListener {
    final RecommendDownloadActivity activity;

    DownloadConfirmListener(RecommendDownloadActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        if (activity.useCache) {
            LauncherUtils.checkCacheFile(activity.cacheFile);
        }
        LauncherUtils.clearRecommendState();
        // checkCacheFile runs again here whether or not useCache is set, and its result is the
        // last argument; the package name fills both of the first two string slots.
        LauncherUtils.startDownload(activity, activity.packageName, activity.packageName, activity.appData,
                activity.downloadUrl, activity.useCache, activity.fileName, LauncherUtils.checkCacheFile(activity.cacheFile));
        activity.finish();
    }
}
