/*
 * Click listener on the expiry tip dialog's OK button; a click only dismisses that dialog.
 */
package com.zenlanor.cma;

import android.view.View;

final class ExpireTipOkListener implements View.OnClickListener {
    final ExpireTimeTipDialog dialog;
    
    ExpireTipOkListener(ExpireTimeTipDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
    }
}
