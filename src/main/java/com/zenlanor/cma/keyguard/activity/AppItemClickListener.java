/*
 * Toggles the checked flag of the tapped row in the activity's list and redraws the list.
 */
package com.zenlanor.cma.keyguard.activity;

import android.view.View;
import android.widget.AdapterView;

/**
 * A tap on an app of the list turns its notifications on the lock screen on or off.
 */
final class AppItemClickListener implements AdapterView.OnItemClickListener {
    final KeyguardSettingActivity activity;

    AppItemClickListener(KeyguardSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes appList directly, so the list view must show appList in the same order
        // with no header rows.
        AppInfo app = activity.appList.get(position);
        app.checked = !app.checked;
        activity.adapter.notifyDataSetChanged();
    }
}
