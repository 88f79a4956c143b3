/*
 * Flips the lock sound preference on each click and then copies the new value into the page's
 * check box, so the box always ends up matching what was saved.
 */
package com.zenlanor.cma.keyguard.activity;

import android.view.View;

import com.zenlanor.cma.keyguard.settings.LockSoundSettings;

/**
 * The lock sound row: flips the switch and saves it.
 */
final class LockSoundClickListener implements View.OnClickListener {
    final KeyguardSettingActivity activity;

    LockSoundClickListener(KeyguardSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The stored flag is the source, not the check box, so a box that was out of step is
        // corrected by this click.
        boolean on = !LockSoundSettings.isLockSoundEnabled();
        LockSoundSettings.setLockSoundEnabled(on);
        activity.lockSoundCheckBox.setChecked(on);
    }
}
