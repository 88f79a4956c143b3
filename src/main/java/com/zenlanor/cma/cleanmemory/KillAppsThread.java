/*
 * Thread that walks the activity's scanned app list and stops or kills each app through
 * ProcessKiller.
 */
package com.zenlanor.cma.cleanmemory;

import android.util.Log;

import java.util.Iterator;

final class KillAppsThread extends Thread {
    KillAppsThread(DesktopCleanProcessActivity activity) {
        this.activity = activity;
    }

    final DesktopCleanProcessActivity activity;

    public final void run() {
        // The try wraps the whole loop, so the first exception stops the apps that remain, and it
        // is logged.
        try {
            Iterator<ProcessInfo> iterator = this.activity.adornViews.iterator();
            while (iterator.hasNext()) {
                ProcessInfo appInfo = iterator.next();
                this.activity.activity.getApplicationContext();
                ProcessKiller.killProcesses(appInfo);
            }
        } catch (Exception e) {
            Log.e(DesktopCleanProcessActivity.TAG, e.toString());
        }
    }
}
