/*
 * Shows a dialog, returning true if show succeeded and false if it threw, without passing the
 * exception on.
 */
package com.zenlanor.cma.notification;

import android.app.Dialog;

public final class DialogUtils {

    public static boolean show(Dialog dialog) {
        boolean ret = false;
        try {
            dialog.show();
            ret = true;
        } catch (Exception e) {
        }
        return ret;
    }
}
