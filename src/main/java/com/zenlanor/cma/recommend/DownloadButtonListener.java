/*
 * Click handler for a button on the recommend download screen: when the activity uses a cache it
 * first runs the cache-file check, then it clears recommendation state and closes the activity
 * without starting any download.
 */
package com.zenlanor.cma.recommend;

import android.view.View;

import com.zenlanor.cma.LauncherUtils;

final class DownloadButtonListener implements View.OnClickListener {
    final RecommendDownloadActivity activity;

    DownloadButtonListener(RecommendDownloadActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View v) {
        if (activity.useCache) {
            LauncherUtils.checkCacheFile(activity.cacheFile);
        }
        LauncherUtils.clearRecommendState();
        activity.finish();
    }
}
