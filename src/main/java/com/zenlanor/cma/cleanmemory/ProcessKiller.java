/*
 * Stops an app's recorded services, then ends its package. System apps go through restartPackage;
 * other apps use killBackgroundProcesses, or restartPackage on API 8 and below. The
 * ActivityManager is created lazily and shared.
 */
package com.zenlanor.cma.cleanmemory;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Build;

import com.zenlanor.cma.clauncher.Launcher;

public final class ProcessKiller {
    private static ActivityManager activityManager = null;

    /**
     * Stops the services collected for the given app, then kills its package.
     *
     * @param process
     * application info
     */
    public static void killProcesses(ProcessInfo process) {
        // An app with no services recorded skips straight to ending the package.
        if (process.getServices() != null) {
            for (ComponentName comp : process.getServices()) {
                Intent intent = new Intent();
                intent.setComponent(comp);

                // A failure on one service is printed, and the loop moves on to the rest.
                try {
                    Launcher.f().stopService(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        if (process.isSystem()) {
            getActivityManager().restartPackage(process.getPackageName());
        } else {
            // Only API levels above 8 use killBackgroundProcesses.
            if (Build.VERSION.SDK_INT > 8) {
                getActivityManager().killBackgroundProcesses(process.getPackageName());
            } else {
                killByActivityManager(process.getPackageName());
            }
        }
    }

    private static void killByActivityManager(String packageName) {
        try {
            getActivityManager().restartPackage(packageName);
        } catch(SecurityException e) {
            e.printStackTrace();
        }
    }

    /**
     * The synchronized method keeps concurrent first callers from each creating the manager.
     */
    private static synchronized ActivityManager getActivityManager() {
        if (activityManager == null) {
            activityManager = (ActivityManager) Launcher.f().getSystemService(
                    Launcher.ACTIVITY_SERVICE);
        }

        return activityManager;
    }
}
