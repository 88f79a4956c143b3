/*
 * Finishes the recommend download activity whenever the dialog this is attached to is dismissed,
 * whatever caused the dismissal.
 */
package com.zenlanor.cma.recommend;

import android.content.DialogInterface;

final class DownloadDialogDismissListener implements DialogInterface.OnDismissListener {
    final RecommendDownloadActivity activity;

    DownloadDialogDismissListener(final RecommendDownloadActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDismiss(final DialogInterface dialog) {
        activity.finish();
    }
}
