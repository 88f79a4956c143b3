/*
 * Confirm button of the reset dialog. With no privacy password set, it finishes AdvancedActivity
 * with RESULT_OK; otherwise it opens dialog 2006, the privacy prompt that onPrepareDialog puts
 * into privacy mode.
 */
package com.zenlanor.cma.clauncher.settings;

import android.content.DialogInterface;
import android.text.TextUtils;

import com.zenlanor.cma.PreferencesManager;

final class ResetConfirmListener implements DialogInterface.OnClickListener {
    final AdvancedActivity activity;

    ResetConfirmListener(AdvancedActivity activitiy) {
        this.activity = activitiy;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        if (TextUtils.isEmpty(PreferencesManager.getInstance().getPrivacyPassword())) {
            this.activity.setResult(-1);
            this.activity.finish();
        } else {
            this.activity.showDialog(2006);
        }
    }
}
