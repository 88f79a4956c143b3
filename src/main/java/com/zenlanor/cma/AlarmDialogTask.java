/*
 * Shows the shared ExpireTimeTipDialog, creating it lazily on AlarmUtils.launcher, and while no
 * upgrade has started posts an AlarmRepeatRunnable 600000 ms (ten minutes) later.
 */
package com.zenlanor.cma;

import android.os.Handler;

final class AlarmDialogTask implements Runnable {
    public final void run() {
        if (AlarmUtils.updateTask == null) {
            AlarmUtils.updateTask = new ExpireTimeTipDialog(AlarmUtils.launcher);
        }
        if (!AlarmUtils.updateTask.isShowing()) {
            AlarmUtils.updateTask.show();
        }
        if (!AlarmUtils.upgradeStarted) {
            new Handler().postDelayed(new AlarmRepeatRunnable(this), 600000L);
        }
    }
}
