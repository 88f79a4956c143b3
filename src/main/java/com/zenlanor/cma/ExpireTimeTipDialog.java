/*
 * Modal tip dialog using the ExpireTipDialog style and the expire_time_tip layout; its OK and No
 * buttons both just dismiss it.
 */
package com.zenlanor.cma;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

public final class ExpireTimeTipDialog extends Dialog {
    public ExpireTimeTipDialog(Context context) {
        super(context, com.storeos.ilauncher.iphonex.applelauncher.R.style.ExpireTipDialog);
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        setContentView(com.storeos.ilauncher.iphonex.applelauncher.R.layout.expire_time_tip);
        // Neither an outside touch nor the back key closes it, so the two buttons are the user's
        // way out.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        findViewById(com.storeos.ilauncher.iphonex.applelauncher.R.id.btn_ok).setOnClickListener(new ExpireTipOkListener(this));
        findViewById(com.storeos.ilauncher.iphonex.applelauncher.R.id.btn_no).setOnClickListener(new ExpireTipCancelListener(this));
        super.onCreate(savedInstanceState);
    }
}
