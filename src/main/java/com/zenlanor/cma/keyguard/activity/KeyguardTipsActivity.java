/*
 * Dialog-style screen with a title, one message and an OK button that finishes it. The message
 * comes from the tips_mode extra: 100, a missing extra or a null intent fall back to a choice by
 * API level, while other modes map to fixed strings.
 */
package com.zenlanor.cma.keyguard.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zenlanor.cma.clauncher.CmaActivity;
import com.storeos.ilauncher.iphonex.applelauncher.R;

public class KeyguardTipsActivity extends CmaActivity implements View.OnClickListener {
    private TextView titleView;
    private Button okButton;
    private TextView messageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.keyguard_settings_dialog);

        titleView = (TextView) findViewById(R.id.alertTitle);
        titleView.setText(getResources().getString(R.string.keyguard_setting_text_tips_title));
        messageView = (TextView) findViewById(R.id.message);
        // This text is replaced on every path below.
        messageView.setText(getResources().getString(R.string.keyguard_setting_text_tips_43));

        okButton = (Button) findViewById(R.id.btn_ok);
        okButton.setOnClickListener(this);

        Intent intent = getIntent();
        if (intent == null) {
            showDefaultTip();
        } else {
            // A missing extra reads as 100.
            int tipsId = intent.getIntExtra("tips_mode", 100);
            if (tipsId == 100) {
                showDefaultTip();
            } else {
                // tips_43 is the default for any mode not listed, for example 101; mode 104
                // selects it explicitly.
                int messageId = R.string.keyguard_setting_text_tips_43;
                if (tipsId == 102) {
                    messageId = R.string.keyguard_setting_text_tips_40;
                } else if (tipsId == 103) {
                    messageId = R.string.keyguard_setting_text_tips_23_1;
                } else if (tipsId == 104) {
                    messageId = R.string.keyguard_setting_text_tips_43;
                }
                messageView.setText(getResources().getString(messageId));
            }
        }
    }

    private void showDefaultTip() {
        int messageId;
        // API 18 and up shows tips_43, API 14 to 17 shows tips_40, and older versions show
        // tips_23_1.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            messageId = R.string.keyguard_setting_text_tips_43;
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            messageId = R.string.keyguard_setting_text_tips_40;
        } else {
            messageId = R.string.keyguard_setting_text_tips_23_1;
        }
        messageView.setText(getResources().getString(messageId));
    }

    @Override
    public void onClick(View v) {
        // Only the OK button is handled; any other id does nothing.
        switch (v.getId()) {
        case R.id.btn_ok:
            finish();
            break;

        default:
            break;
        }
    }
}
