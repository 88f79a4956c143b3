/*
 * Rewrites the dialog's percentage text on each message, reading progress, max and progressFormat
 * straight from the CustomProgressDialog.
 */
package com.zenlanor.cma;

import android.os.Handler;
import android.os.Message;

final class ProgressHandler extends Handler {
    final CustomProgressDialog dialog;

    ProgressHandler(CustomProgressDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);

        // Negative progress counts by its magnitude and is capped at max. For example, progress
        // -30 with max 200 gives 30 and 15%. The 100L multiplication keeps the product from
        // overflowing int.
        final int progress = Math.abs(dialog.progress);
        final int max = dialog.max;
        final int finalProgress = (progress >= max) ? max : progress;
        final int finalMax = dialog.max;
        if (dialog.progressFormat != null) {
            final String format = dialog.progressFormat;
            // Progress is shown as a whole percentage of max; a zero max shows 0.
            dialog.valueView.setText(String.format(format,
                    finalMax == 0 ? 0 : (int) (finalProgress * 100L / finalMax)));
        } else {
            dialog.valueView.setText("");
        }
    }
}
