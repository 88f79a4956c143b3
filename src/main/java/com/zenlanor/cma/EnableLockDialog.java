/*
 * Modal dialog asking the user to grant device administrator rights: it inflates the
 * enable_lock_app layout, fills in the tip text and wires cancel to DismissClickListener and
 * confirm to ConfirmClickListener.
 */
package com.zenlanor.cma;

import android.app.Dialog;
import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.storeos.ilauncher.iphonex.applelauncher.R;

public final class EnableLockDialog extends Dialog {
    
    
    public EnableLockDialog(Context context) {
        super(context, R.style.popdialog);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.enable_lock_app, null);
        view.findViewById(R.id.locker_cancle).setOnClickListener(new DismissClickListener(this));
        TextView tipTV = (TextView) view.findViewById(R.id.locker_guide_tip);
        // Html.fromHtml turns the font tag into a colored span around the feature name.
        tipTV.setText(Html.fromHtml("To use this feature, <font color='#242424'>Double Tap Lock</font> will activate the device administrator permission"));
        view.findViewById(R.id.locker_confirm).setOnClickListener(new ConfirmClickListener(this));
        // Back and outside touches are both disabled, so only the two buttons close the dialog.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        setContentView(view);
    }
}
