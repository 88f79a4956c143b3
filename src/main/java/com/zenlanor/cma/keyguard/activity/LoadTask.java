/*
 * Builds the notify list off the UI thread: it queries launcher activities, keeps one row per
 * package, skips this app, marks rows already chosen and sorts them by label. onPostExecute then
 * swaps the rows into the activity's list on the UI thread.
 */
package com.zenlanor.cma.keyguard.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the launchable apps (one row per package, by name) for the notify list, checked when
 * their notifications are already chosen.
 */
final class LoadTask extends AsyncTask<Void, Void, List<AppInfo>> {
    final KeyguardSettingActivity activity;

    LoadTask(KeyguardSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    protected List<AppInfo> doInBackground(Void... params) {
        PackageManager pm = activity.getPackageManager();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        List<AppInfo> apps = new ArrayList<AppInfo>();
        // Packages already added; a package with several launcher activities gets the label and
        // icon of the first one only.
        List<String> seen = new ArrayList<String>();
        for (ResolveInfo ri : pm.queryIntentActivities(main, 0)) {
            String pkg = ri.activityInfo.packageName;
            if (seen.contains(pkg) || pkg.equals(activity.getPackageName())) {
                continue;
            }
            seen.add(pkg);
            AppInfo app = new AppInfo();
            app.packageName = pkg;
            app.label = ri.loadLabel(pm);
            app.icon = ri.loadIcon(pm);
            app.checked = KeyguardSettingActivity.isNotifyApp(activity, pkg);
            apps.add(app);
        }
        // Sorted case-insensitively by label text; String.valueOf turns a null label into "null"
        // instead of throwing.
        java.util.Collections.sort(apps, (a, b) -> String.valueOf(a.label).compareToIgnoreCase(String.valueOf(b.label)));
        return apps;
    }

    @Override
    protected void onPostExecute(List<AppInfo> apps) {
        // The activity's list is changed only here, on the UI thread, after the background work
        // has finished.
        activity.appList.clear();
        activity.appList.addAll(apps);
        activity.adapter.notifyDataSetChanged();
        // Called with the activity's current selectAllEnabled once the new rows are in place.
        activity.updateAppList(activity.selectAllEnabled);
    }
}
