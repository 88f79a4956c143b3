/*
 * Routes taps on an AlertController's three buttons. It copies the stored Message that matches the
 * tapped button with Message.obtain and sends the copy, so the stored one stays reusable for later
 * taps. It then posts message code 1 carrying the dialog to the controller's handler.
 */
package com.zenlanor.cma;

import android.os.Message;
import android.view.View;

final class ButtonClickListener implements View.OnClickListener {
    final AlertController dialog;

    ButtonClickListener(AlertController dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        Message m = null;
        if (v == dialog.positiveButton && dialog.positiveMessage != null) {
            m = Message.obtain(dialog.positiveMessage);
        } else if (v == dialog.negativeButton && dialog.negativeMessage != null) {
            m = Message.obtain(dialog.negativeMessage);
        } else if (v == dialog.neutralButton && dialog.neutralMessage != null) {
            m = Message.obtain(dialog.neutralMessage);
        }

        if (m != null) {
            m.sendToTarget();
        }

        // Only a positive tap with dismissOnPositive false skips this. Negative, neutral and any
        // other view always post it, even when no listener message exists.
        if (dialog.dismissOnPositive || v != dialog.positiveButton) {
            // Hand the dialog to the controller's handler after the button message
            dialog.handler.obtainMessage(1, dialog.dialog)
                    .sendToTarget();
        }
    }
}
