/*
 * Handles the dialog's negative button by clearing busy, closing the dialog, re-enabling the cover
 * view and stopping the spin that onClick started before it showed the dialog.
 */
package com.zenlanor.cma.wheelwidget;

import android.content.DialogInterface;

final class CancelClickListener implements DialogInterface.OnClickListener {

    CancelClickListener(WheelWidgetLayout layout) {
        this.layout = layout;
    }

    final WheelWidgetLayout layout;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        layout.busy = false;
        dialog.dismiss();
        layout.coverView.setClickable(true);
        layout.coverView.clearAnimation();
    }
}
