/*
 * Dialog button handler that finishes the recommend download activity whatever button was pressed;
 * it cancels nothing and starts nothing.
 */
package com.zenlanor.cma.recommend;

import android.content.DialogInterface;

final class DownloadCloseListener implements DialogInterface.OnClickListener {
    final RecommendDownloadActivity activity;

    DownloadCloseListener(final RecommendDownloadActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        activity.finish();
    }
}
