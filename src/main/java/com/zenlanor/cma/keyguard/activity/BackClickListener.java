/*
 * Closes the settings page on a back tap, returning to the screen that opened it.
 */
package com.zenlanor.cma.keyguard.activity;

import android.view.View;

/**
 * The back arrow of the lock settings page.
 */
final class BackClickListener implements View.OnClickListener {
    final KeyguardSettingActivity activity;

    BackClickListener(KeyguardSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
