/*
 * Handles the message switch: access is checked on every click, and only with access is the page's
 * selectAllEnabled flag flipped and copied into the check box, the select-all row, the saved
 * switch and the app list.
 */
package com.zenlanor.cma.keyguard.activity;

import android.view.View;

import com.zenlanor.cma.keyguard.config.KeyguardConfig;

/**
 * The "show messages" row. Without notification access it opens the system page that grants it;
 * with access it turns the messages on or off and shows or hides the app list.
 */
final class MsgSwitchClickListener implements View.OnClickListener {
    final KeyguardSettingActivity activity;

    MsgSwitchClickListener(KeyguardSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!KeyguardConfig.hasNotificationAccess(activity)) {
            KeyguardSettingActivity.openNotificationSettings(activity);
            // Returning here changes nothing, so after granting access the user has to tap the row
            // again to turn messages on.
            return;
        }
        // selectAllEnabled is the one state here; every later step copies it, so the row, the
        // preference and the list stay in agreement.
        boolean on = !activity.selectAllEnabled;
        activity.selectAllEnabled = on;
        activity.msgSwitchCheckBox.setChecked(on);
        activity.selectAllView.setEnabled(on);
        KeyguardConfig.setMsgSwitchOn(on);
        activity.updateAppList(on);
    }
}
