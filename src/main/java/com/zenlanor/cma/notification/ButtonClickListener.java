/*
 * Ties one dialog button to its command: a click runs that button's command with the context the
 * dialog was built in, whichever index is reported.
 */
package com.zenlanor.cma.notification;

import android.content.Context;
import android.content.DialogInterface;

final class ButtonClickListener implements DialogInterface.OnClickListener {

    private Context context;
    private DialogButton button;

    ButtonClickListener(Context context, DialogButton button) {
        this.context = context;
        this.button = button;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        button.getAction().execute(context);
    }
    
}
