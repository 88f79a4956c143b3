/*
 * Dialog button handler that cancels the activity's download, identified by its downloadId, and
 * then finishes the activity; the pressed button does not matter.
 */
package com.zenlanor.cma.recommend;

import android.content.DialogInterface;

import com.zenlanor.cma.LauncherUtils;

final class DownloadCancelListener implements DialogInterface.OnClickListener {
    final RecommendDownloadActivity activity;

    DownloadCancelListener(RecommendDownloadActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        // The application context outlives the activity that is finished on the next line.
        LauncherUtils.cancelDownload(activity.getApplicationContext(), activity.downloadId);
        activity.finish();
    }
}
