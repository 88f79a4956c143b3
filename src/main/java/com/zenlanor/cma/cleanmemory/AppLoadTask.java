/*
 * Scans the running apps into the activity's list and count, then marks loading finished and posts
 * message 1001.
 */
package com.zenlanor.cma.cleanmemory;

final class AppLoadTask implements Runnable {
    AppLoadTask(DesktopCleanProcessActivity activity) {
        this.activity = activity;
    }

    final DesktopCleanProcessActivity activity;

    public final void run() {
        this.activity.adornViews = RunningAppScanner.scanRunningApps(this.activity.activity);
        this.activity.appCount = this.activity.adornViews.size();
        // The list and the flag are both set before the message, so the handler reads complete
        // data.
        this.activity.finished = true;
        this.activity.uiHandler.sendEmptyMessage(1001);
    }
}
