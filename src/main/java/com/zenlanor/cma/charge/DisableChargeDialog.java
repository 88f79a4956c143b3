/*
 * Modal keyguard dialog that asks whether to turn charging off. Its inflated layout wires the
 * disable button to ConfirmClickListener and the cancel button to CancelClickListener.
 */
package com.zenlanor.cma.charge;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zenlanor.cma.keyguard.activity.KeyguardDialog;
import com.storeos.ilauncher.iphonex.applelauncher.R;

public final class DisableChargeDialog extends KeyguardDialog {

    /**
     * Set by the owner and read by ConfirmClickListener; while it is null, a confirmation notifies
     * no one.
     */
    ChargeDialogListener listener;
    private TextView disableButton;
    private TextView cancelButton;

    public DisableChargeDialog(Context context) {
        this(context, (byte) 0);
        initView(context);
    }

    private DisableChargeDialog(Context context, byte unused) {
        super(context, R.style.popdialog);
        initView(context);
    }

    private void initView(Context context) {
        View aView = LayoutInflater.from(context).inflate(R.layout.disable_charge_dialog, null);
        disableButton = (TextView) aView.findViewById(R.id.charge_disable_btn);
        cancelButton = (TextView)aView.findViewById(R.id.charge_cancle_btn);
        disableButton.setOnClickListener(new ConfirmClickListener(this));
        cancelButton.setOnClickListener(new CancelClickListener(this));
        // With both flags off, back presses and outside taps leave the dialog open, so only its
        // two buttons close it.
        this.setCancelable(false);
        this.setCanceledOnTouchOutside(false);
        setContentView(aView);
    }

    @Override
    public final void onInit() {

    }
}
