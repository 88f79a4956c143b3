/*
 * Answers installed-or-not for a package name by asking the package manager of the AppContext
 * instance; a missing instance or name counts as not installed.
 */
package com.zenlanor.elegant.app;

import android.content.pm.PackageManager;

import com.zenlanor.cma.uninstall.AppContext;

/**
 * Downloads of recommended apps: tells whether a downloaded app's package is installed by now.
 */
public final class DownloadManager {
    private DownloadManager() {
    }

    /** True when the package is installed on the device. */
    public static boolean isInstalled(String packageName) {
        AppContext context = AppContext.getInstance();
        if (context == null || packageName == null) {
            return false;
        }
        try {
            // Only whether the lookup throws matters; the returned info is discarded.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
