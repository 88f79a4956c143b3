/*
 * Click handler that dismisses the launcher's promo dialog, checking isShowing first so that a
 * dialog already closed is left alone.
 */
package com.zenlanor.cma.clauncher;

import android.view.View;

final class DismissDialogClickListener implements View.OnClickListener {
    final Launcher launcher;
    DismissDialogClickListener(final Launcher launcher) {
        this.launcher = launcher;
    }

    public final void onClick(final View view) {
        if (launcher.promoDialog.isShowing()) {
            launcher.promoDialog.dismiss();
        }
    }
}
