/*
 * Opens the password page from the settings list after turning off the stored new-function flag
 * and redrawing its tip on the settings page.
 */
package com.zenlanor.cma.keyguard.activity;

import android.content.Intent;
import android.view.View;

import com.zenlanor.cma.PreferencesManager;

/**
 * The password row: opens the password page (which offers none, PIN or pattern) and drops the
 * "new" marker.
 */
final class PasswordClickListener implements View.OnClickListener {
    final KeyguardSettingActivity activity;

    PasswordClickListener(KeyguardSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The preference is written before the tip is redrawn, so a redraw that reads it finds the
        // marker already off.
        PreferencesManager.getInstance().disableLockerPasswordShow();
        activity.refreshNewFunctionTip();
        activity.startActivity(new Intent(activity, KeyguardSettingPasswordActivity.class));
    }
}
