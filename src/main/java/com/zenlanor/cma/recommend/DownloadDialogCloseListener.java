/*
 * Dialog button handler that only finishes the recommend download activity; the dialog and pressed
 * button are ignored, so any button it is set on closes the screen.
 */
package com.zenlanor.cma.recommend;

import android.content.DialogInterface;

final class DownloadDialogCloseListener implements DialogInterface.OnClickListener {
    final RecommendDownloadActivity activity;

    DownloadDialogCloseListener(final RecommendDownloadActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        activity.finish();
    }
}
