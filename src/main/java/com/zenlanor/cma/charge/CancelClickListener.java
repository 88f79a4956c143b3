/*
 * Closes the disable-charge dialog from its cancel button and leaves the charge master switch
 * unchanged.
 */
package com.zenlanor.cma.charge;

import android.view.View;

final class CancelClickListener implements View.OnClickListener {
    final DisableChargeDialog dialog;

    CancelClickListener(DisableChargeDialog disableChargeDialog) {
        dialog = disableChargeDialog;
    }
    @Override
    public final void onClick(View v) {
        dialog.dismiss();
    }
}
