/*
 * Cancel button of AdvancedActivity's exit dialog: it only dismisses the dialog, so the launcher
 * keeps running and the activity stays open.
 */
package com.zenlanor.cma.clauncher.settings;

import android.content.DialogInterface;

final class CancelExitListener implements DialogInterface.OnClickListener {
    final AdvancedActivity owner;

    CancelExitListener(AdvancedActivity owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
