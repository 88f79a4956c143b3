/*
 * Confirm button of the workspace dialog: it saves a four-row workspace setting, then calls
 * applySelection(0) on effectsFragment, which onCreate sets only for item 1004.
 */
package com.zenlanor.cma.clauncher.settings;

import android.content.DialogInterface;

import com.zenlanor.cma.clauncher.WorkspaceLayoutPrefs;

final class WorkspaceConfirmListener implements DialogInterface.OnClickListener {
    final AdvancedActivity activity;

    WorkspaceConfirmListener(AdvancedActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        WorkspaceLayoutPrefs.saveRowSetting(this.activity, "4");
        this.activity.effectsFragment.applySelection(0);
    }
}
