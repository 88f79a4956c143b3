/*
 * Turns the charge master switch off and closes the dialog, then runs the owner's listener if one
 * was set, so the listener already sees the switch off.
 */
package com.zenlanor.cma.charge;

import android.view.View;

import com.zenlanor.cma.browser.TrendingManager;

final class ConfirmClickListener implements View.OnClickListener {
    final DisableChargeDialog dialog;

    ConfirmClickListener(DisableChargeDialog disableChargeDialog) {
        dialog = disableChargeDialog;
    }

    @Override
    public final void onClick(View v) {
        TrendingManager.getInstance().setChargeMasterSwitch(false);
        dialog.dismiss();
        if(dialog.listener != null){
            dialog.listener.onConfirm();
        }
    }
}
