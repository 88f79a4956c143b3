/*
 * Toggles every app row at once: when all rows are already checked they are all cleared, otherwise
 * all are checked. Then the select-all row and the adapter are refreshed.
 */
package com.zenlanor.cma.keyguard.activity;

import android.view.View;

/**
 * The "select all" row of the app list: checks every app, or unchecks all when all are checked.
 */
final class SelectAllClickListener implements View.OnClickListener {
    final KeyguardSettingActivity activity;

    SelectAllClickListener(KeyguardSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Starts true, so an empty list counts as all checked and the select-all row ends up
        // unselected.
        boolean allChecked = true;
        for (AppInfo app : activity.appList) {
            allChecked &= app.checked;
        }
        for (AppInfo app : activity.appList) {
            app.checked = !allChecked;
        }
        activity.selectAllView.setSelected(!allChecked);
        activity.adapter.notifyDataSetChanged();
    }
}
