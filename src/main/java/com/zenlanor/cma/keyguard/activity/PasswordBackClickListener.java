/*
 * Finishes the password settings activity it was built with when the back arrow is clicked.
 */
package com.zenlanor.cma.keyguard.activity;

import android.app.Activity;
import android.view.View;

/**
 * The back arrow of a lock settings page.
 */
final class PasswordBackClickListener implements View.OnClickListener {
    /**
     * Held as a plain Activity because only finish is called on it.
     */
    final Activity activity;

    PasswordBackClickListener(KeyguardSettingPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
