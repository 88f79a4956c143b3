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

        // Negative progress is taken as its absolute value, then capped at max.
        final int progress = Math.abs(dialog.progress);
        final int max = dialog.max;
        final int finalProgress = (progress >= max) ? max : progress;
        final int finalMax = dialog.max;
        if (dialog.progressFormat != null) {
            final String format = dialog.progressFormat;
            // Integer division: with max 100, any progress below 100 gives 0 and only progress at
            // max gives 1.
            dialog.valueView.setText(String.format(format,
                    finalProgress / finalMax));
        } else {
            dialog.valueView.setText("");
        }
    }
}
