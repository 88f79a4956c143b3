/*
 * Confirm button of AdvancedActivity's exit dialog: it has LauncherApplication finish its
 * activities, then calls Process.killProcess, without dismissing the dialog first.
 */
package com.zenlanor.cma.clauncher.settings;

import android.content.DialogInterface;

import com.zenlanor.cma.clauncher.LauncherApplication;

final class ExitConfirmListener implements DialogInterface.OnClickListener {
    final AdvancedActivity activity;

    ExitConfirmListener(AdvancedActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        ((LauncherApplication) this.activity.getApplication()).finishActivities();
        android.os.Process.killProcess(android.os.Process.myTid());
    }
}
