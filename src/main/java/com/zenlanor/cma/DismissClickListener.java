/*
 * Cancel-button handler for EnableLockDialog; since that dialog ignores back and outside touches,
 * this dismiss is one of its only exits.
 */
package com.zenlanor.cma;

import android.view.View;

final class DismissClickListener implements View.OnClickListener {
    final EnableLockDialog dialog;

    DismissClickListener(EnableLockDialog dialog) {
        super();
        this.dialog = dialog;
    }

    public final void onClick(View view) {
        this.dialog.dismiss();
    }
}
