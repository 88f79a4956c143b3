/*
 * A titleless dialog built from its own layout; both buttons report to the one onClick, which
 * tells them apart by view id. Title and message are set from string resources.
 */
package com.zenlanor.elegant.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.zenlanor.elegant.R;

/**
 * Yes/no dialog with a title and a message. Confirming closes it before the listener runs;
 * cancelling leaves closing to the listener (or closes it when there is none).
 */
public class ConfirmDialog extends Dialog implements View.OnClickListener {

    /**
     * Null until setConfirmListener is called; it can be replaced or cleared at any time.
     */
    private OnConfirmListener listener;

    private final TextView titleView;

    private final TextView messageView;

    public ConfirmDialog(Context context) {
        super(context);
        // requestWindowFeature must come before setContentView, otherwise Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.elegant_confirm_dialog);
        titleView = (TextView) findViewById(R.id.confirm_dialog_title);
        messageView = (TextView) findViewById(R.id.confirm_dialog_message);
        findViewById(R.id.confirm_dialog_ok).setOnClickListener(this);
        findViewById(R.id.confirm_dialog_cancel).setOnClickListener(this);
    }

    /**
     * With the window title removed, the title goes into the layout's own title view.
     */
    @Override
    public void setTitle(int titleId) {
        titleView.setText(titleId);
    }

    public void setMessage(int messageId) {
        messageView.setText(messageId);
    }

    public void setConfirmListener(OnConfirmListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.confirm_dialog_ok) {
            // Dismissing first means onConfirm runs with the dialog already closed.
            dismiss();
            if (listener != null) {
                listener.onConfirm();
            }
        } else if (listener != null) {
            // The dialog stays open here; the listener has to call dismiss if it should close.
            listener.onCancel();
        } else {
            dismiss();
        }
    }
}
