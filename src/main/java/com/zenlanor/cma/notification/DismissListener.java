/*
 * Forwards a dialog's dismissal to the DialogCommand that built it, whose notifyClosed then
 * informs its close listener.
 */
package com.zenlanor.cma.notification;

import android.content.DialogInterface;

final class DismissListener implements DialogInterface.OnDismissListener {

    final DialogCommand dialog;

    DismissListener(DialogCommand dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        this.dialog.notifyClosed();
    }
    
}
