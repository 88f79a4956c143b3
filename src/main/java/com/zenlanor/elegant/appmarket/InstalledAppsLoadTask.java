/*
 * Builds the list of user-installed apps off the main thread and hands it to the manager
 * fragment's adapter. doInBackground reads the package manager and drops system apps and packages
 * that the data manager reports as installed themes. It then sorts the rest by sortKey,
 * descending. onPostExecute replaces the adapter's data and substitutes an empty list for null.
 */
package com.zenlanor.elegant.appmarket;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;

import com.zenlanor.elegant.AppDataManager;
import com.zenlanor.elegant.model.InstalledApp;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

final class InstalledAppsLoadTask extends AsyncTask<Object, Object, Object> {

    private final ManagerTabFragment fragment;

    InstalledAppsLoadTask(ManagerTabFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return loadInstalledApps();
    }

    @Override
    protected void onPostExecute(Object result) {
        @SuppressWarnings("unchecked")
        List<InstalledApp> apps = (List<InstalledApp>)result;
        fragment.adapter.updateData(apps != null ? apps : new ArrayList<InstalledApp>());
    }

    private List<InstalledApp> loadInstalledApps() {
        List<InstalledApp> appsList = null;
        Activity activity = fragment.getActivity();
        // Returns null if the fragment is detached or no apps are reported; onPostExecute turns
        // that into an empty list.
        if (activity != null) {
            final PackageManager pm = fragment.getActivity().getPackageManager();
            List<ApplicationInfo> appsInfoList = pm.getInstalledApplications(0);
            if (appsInfoList != null && !appsInfoList.isEmpty()) {
                appsList = new ArrayList<InstalledApp>();
                try {

                    for (ApplicationInfo info : appsInfoList) {
                        // Theme packages fall into the empty branch and are skipped, and only
                        // non-system packages are kept.
                        if (AppDataManager.getInstance().isThemeInstalled(
                                (String) info.packageName)) {
                        } else if ((info.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                            appsList.add(InstalledApp.fromApplicationInfo(info, fragment.getActivity()));
                        }
                    }
                    if (!appsList.isEmpty()) {
                        Collections.sort(appsList, new InstalledAppComparator(this));
                    }
                    return appsList;
                } catch (Exception e) {
                    return appsList;
                }
            }
        }
        return appsList;
    }
}
