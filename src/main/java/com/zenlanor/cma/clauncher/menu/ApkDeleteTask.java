/*
 * Background job that scans the theme APK folder on external storage and deletes every archive
 * whose manifest package name equals the requested one. ApkCleaner builds it and starts it on its
 * own thread, so the directory listing and archive parsing stay off the caller's thread. Files
 * that can't be parsed as packages are left in place.
 */
package com.zenlanor.cma.clauncher.menu;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;

import com.zenlanor.cma.diskcache.ThemeConstants;

import java.io.File;

final class ApkDeleteTask implements Runnable {
    final Context context;
    final String packageName;

    ApkDeleteTask(Context context, String packageName) {
        this.context = context;
        this.packageName = packageName;
    }

    @Override
    public final void run() {
        String apkFolder = Environment.getExternalStorageDirectory()
                + File.separator + ThemeConstants.apkFolder;
        File apkFolderFile = new File(apkFolder);
        File[] apks = apkFolderFile.listFiles();
        if (apkFolderFile.isDirectory() && apks != null) {
            // listFiles returns null if the folder can't be read; nothing is deleted then.
            for (File apk : apks) {
                PackageManager pm = context.getPackageManager();
                PackageInfo info = pm.getPackageArchiveInfo(apk.getAbsolutePath(), 1);

                // When the file isn't a readable package archive, info is null and pkg keeps this
                // starting value, so that file reaches the comparison without applicationInfo
                // being read.
                String pkg = "";
                if (info != null) {
                    ApplicationInfo appInfo = info.applicationInfo;
                    pkg = appInfo.packageName;

                }
                if (pkg.equals(packageName)) {
                    apk.delete();
                }
            }
        }
    }
}
