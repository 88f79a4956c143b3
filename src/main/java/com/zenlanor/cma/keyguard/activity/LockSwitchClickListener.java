/*
 * Flips the lock screen switch held in the page's lockEnabled field and copies the new value into
 * the check box, KeyguardConfig and the trending manager. It starts the lock only when turning on,
 * then refreshes the notify switch for the new value.
 */
package com.zenlanor.cma.keyguard.activity;

import android.view.View;

import com.zenlanor.cma.browser.TrendingManager;
import com.zenlanor.cma.keyguard.KeyguardHelper;
import com.zenlanor.cma.keyguard.config.KeyguardConfig;

/**
 * The lock on/off row: turning it on starts the lock screen, which then shows at each screen off.
 */
final class LockSwitchClickListener implements View.OnClickListener {
    final KeyguardSettingActivity activity;

    LockSwitchClickListener(KeyguardSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The page's cached field is what gets flipped, not the stored preference, so the two must
        // agree before a click for the toggle to go the right way.
        boolean enabled = !activity.lockEnabled;
        activity.lockEnabled = enabled;
        activity.lockSwitchCheckBox.setChecked(enabled);
        KeyguardConfig.setLockEnabled(enabled);
        TrendingManager.getInstance().setSmartLockerSwitch(enabled);
        // Turning off calls nothing beyond the saves above; only the stored flags change here.
        if (enabled) {
            KeyguardHelper.start(activity);
        }
        KeyguardSettingActivity.refreshNotifySwitch(activity, enabled);
    }
}
