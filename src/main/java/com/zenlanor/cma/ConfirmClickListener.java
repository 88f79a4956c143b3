/*
 * Confirm-button handler for EnableLockDialog: asks DeviceAdminHelper, obtained with the
 * application context, to activate device admin, sends an analytics click event, then dismisses
 * the dialog.
 */
package com.zenlanor.cma;

import android.view.View;

import com.zenlanor.elegant.analytics.Analytics;

final class ConfirmClickListener implements View.OnClickListener {
    final EnableLockDialog dialog;

    ConfirmClickListener(EnableLockDialog dialog) {
        super();
        this.dialog = dialog;
    }

    public final void onClick(View view) {
        DeviceAdminHelper.getInstance(this.dialog.getContext().getApplicationContext()).activateAdmin();
        Analytics.sendEvent("device_adm_dialog", "click", "click_ok_btn");
        this.dialog.dismiss();
    }
}
