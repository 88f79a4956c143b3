/*
 * Fetches the system's recent tasks and keeps those whose base intent still resolves to an
 * activity with a label and that lie outside the launcher's own package. Callers reach it through
 * the shared instance, although the method itself is static.
 */
package com.zenlanor.cma.clauncher.latestused;

import android.app.ActivityManager;
import android.app.ActivityManager.RecentTaskInfo;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class RecentTaskLoader {
    private static RecentTaskLoader instance = new RecentTaskLoader();

    private RecentTaskLoader() {
    }

    public static RecentTaskLoader getInstance() {
        return instance;
    }

    protected static ArrayList<RecentTaskInfo> loadRecentTasks(
            Context context) {
        ActivityManager am = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        PackageManager packageManager = context.getPackageManager();
        final int flags = 8388608;
        ArrayList<RecentTaskInfo> recentTasks = null;
        try {
            // At most 17 entries are requested, and fewer may remain after filtering.
            List<ActivityManager.RecentTaskInfo> tasks = am
                    .getRecentTasks(17, flags);
            Iterator<RecentTaskInfo> iterator = tasks.iterator();
            recentTasks = new ArrayList<RecentTaskInfo>();
            while (iterator.hasNext()) {
                RecentTaskInfo recentTaskInfo = iterator.next();

                ResolveInfo resolveInfo = packageManager.resolveActivity(recentTaskInfo.baseIntent, 0);
                // A task whose base intent no longer resolves, for example after its app is
                // removed, is dropped here, so the grid only lists entries that resolved at load
                // time.
                if (resolveInfo != null && resolveInfo.loadLabel(packageManager) != null) {
                    // Skip the launcher itself
                    if (!"com.storeos.ilauncher.iphonex.applelauncher".equals(resolveInfo.activityInfo.applicationInfo.packageName)) {
                        recentTasks.add(recentTaskInfo);
                    }
                }
            }
        } catch(SecurityException e) {
            // If getRecentTasks throws, recentTasks stays null. If the exception comes later in
            // the loop, a partial list is returned. Callers treat null the same as an empty
            // result.
            e.printStackTrace();
        }
        return recentTasks;
    }
}
