/*
 * Runs whenever the warning dialog closes, including by a back press. Unless busy was set by a
 * confirmed fetch, it re-enables the cover and stops its spin.
 */
package com.zenlanor.cma.wheelwidget;

import android.content.DialogInterface;

final class DialogDismissListener implements DialogInterface.OnDismissListener {

    DialogDismissListener(WheelWidgetLayout layout) {
        this.layout = layout;
    }

    final WheelWidgetLayout layout;

    @Override
    public final void onDismiss(DialogInterface dialog) {
        if (!layout.busy) {
            layout.coverView.setClickable(true);
            layout.coverView.clearAnimation();
        }
    }
}
