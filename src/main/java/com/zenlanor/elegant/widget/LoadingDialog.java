/*
 * A titleless dialog from its own layout; after construction only the message can change, and
 * showing or dismissing is left to the Dialog methods.
 */
package com.zenlanor.elegant.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.TextView;

import com.zenlanor.elegant.R;

/**
 * Dialog with a spinner and a message, shown while work runs.
 */
public class LoadingDialog extends Dialog {

    private final TextView messageView;

    public LoadingDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.elegant_loading_dialog);
        messageView = (TextView) findViewById(R.id.loading_dialog_message);
    }

    public void setMessage(String message) {
        messageView.setText(message);
    }
}
