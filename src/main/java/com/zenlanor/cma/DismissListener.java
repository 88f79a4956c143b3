/*
 * Clears the progress icon animation whenever the CustomProgressDialog is dismissed, then forwards
 * the event to the dialog's own dismissListener if one is set.
 */
package com.zenlanor.cma;

import android.content.DialogInterface;

final class DismissListener implements DialogInterface.OnDismissListener {
    final CustomProgressDialog dialog;

    DismissListener(CustomProgressDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        this.dialog.progressIcon.clearAnimation();
        if (this.dialog.dismissListener != null) {
            this.dialog.dismissListener.onDismiss(dialog);
        }
    }
}
