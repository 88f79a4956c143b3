/*
 * Cancel button of AdvancedActivity's reset dialog: it only dismisses the dialog, leaving the
 * activity open and nothing reset.
 */
package com.zenlanor.cma.clauncher.settings;

import android.content.DialogInterface;

final class CancelResetListener implements DialogInterface.OnClickListener {
    final AdvancedActivity activity;

    CancelResetListener(AdvancedActivity activitiy) {
        this.activity = activitiy;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
