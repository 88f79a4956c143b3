/*
 * Starts a new thread running ApkDeleteTask for the package and returns at once.
 */
package com.zenlanor.cma.clauncher.menu;

import android.content.Context;

public final class ApkCleaner {

    public static void deletePackageApks(Context context, String packageName) {
        new Thread(new ApkDeleteTask(context, packageName)).start();
    }
}
