/*
 * Finishes the recommend download activity when the dialog it listens to is dismissed, by any
 * means.
 */
package com.zenlanor.cma.recommend;

import android.content.DialogInterface;

final class DownloadDismissListener implements DialogInterface.OnDismissListener {
    final RecommendDownloadActivity activity;

    DownloadDismissListener(RecommendDownloadActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        activity.finish();
    }
}
