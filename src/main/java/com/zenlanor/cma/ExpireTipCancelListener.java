/*
 * Click listener on the expiry tip dialog's No button; a click only dismisses that dialog.
 */
package com.zenlanor.cma;

import android.view.View;

final class ExpireTipCancelListener implements View.OnClickListener {
    final ExpireTimeTipDialog dialog;
    
    ExpireTipCancelListener(ExpireTimeTipDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
    }
}
