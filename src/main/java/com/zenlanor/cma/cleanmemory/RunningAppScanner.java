/*
 * Builds the list of running apps, skipping this one. Processes of the same package merge into one
 * ProcessInfo with all their names and pids. The first time a package is seen, the scan adds its
 * service info and marks it as system or user. The map is then ordered into a list, and the
 * framework lists are cleared.
 */
package com.zenlanor.cma.cleanmemory;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.text.TextUtils;
import android.util.Log;

import com.zenlanor.cma.clauncher.Launcher;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RunningAppScanner {
    private static final String TAG = RunningAppScanner.class.getSimpleName();

    /**
     * These counters are static and are not reset in this class, so they grow across scans.
     */
    public static int userAppCount = 0;

    public static int systemAppCount = 0;

    private static HashMap<String, ApplicationInfo> appInfoCache = new HashMap<String, ApplicationInfo>();


    public static List<ProcessInfo> scanRunningApps(Context context) {
        ActivityManager amService = (ActivityManager) context.getSystemService(Launcher.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appProcesses = amService.getRunningAppProcesses();
        // At most 256 running services are requested.
        List<ActivityManager.RunningServiceInfo> serviceProcesses = amService.getRunningServices(256);

        // get all process
        List<RunningProcessManager.Process> mAllProcesses = RunningProcessManager.getRunningProcesses();

        Map<String, ProcessInfo> runningApps = new HashMap<String, ProcessInfo>();
        Map<String, Integer> ignorePackages = new HashMap<String, Integer>();
        for (RunningProcessManager.Process proc : mAllProcesses) {
            // Null entries in the process list are skipped.
            if (proc == null) continue;

            final String processName = proc.getPackageName();
            if (processName.equalsIgnoreCase(context.getPackageName())) {
                // ignore self.
                continue;
            }

            ApplicationInfo appInfo = null;

            try {
                // The cache is keyed by process name, and on a miss the package manager lookup
                // uses the package name.
                appInfo = appInfoCache.get(proc.name);
                if (appInfo == null) {
                    // A package that cannot be found throws, and the catch below skips that
                    // process.
                    appInfo = context.getPackageManager().getPackageInfo(processName,
                            PackageManager.GET_ACTIVITIES).applicationInfo;
                }

                ProcessInfo app = null;
                // Later processes of the same package reuse the first ProcessInfo. Label and icon
                // are overwritten by the last process seen.
                if (runningApps.containsKey(processName)) {
                    app = runningApps.get(processName);
                }

                if (app == null) {
                    app = new ProcessInfo();
                }

                app.setLabel(appInfo.loadLabel(context.getPackageManager()).toString());
                app.setPackageName(processName);
                app.addProcessName(proc.name);
                app.addPid(proc.pid);
                app.setIcon(proc.icon);

                // Service lookup, the system check and the counting happen only the first time a
                // package is seen.
                if (!runningApps.containsKey(processName)) {
                    attachServiceInfo(app, proc, serviceProcesses);

                    int flags = appInfo.flags;
                    if ((flags & ApplicationInfo.FLAG_SYSTEM) == ApplicationInfo.FLAG_SYSTEM) {
                        systemAppCount++;
                        app.setSystem(true);
                    } else {
                        userAppCount++;
                        app.setSystem(false);
                    }

                    runningApps.put(processName, app);
                }
            } catch (Exception e1) {
                Log.e(TAG, e1.toString());
            }
        }

        List<ProcessInfo> appsResult = new ArrayList<ProcessInfo>();
        List<ProcessInfo> userAppsResult = new ArrayList<ProcessInfo>();
        List<ProcessInfo> sysAppsResult = new ArrayList<ProcessInfo>();
        boolean isEmpty = ignorePackages.isEmpty();

        // System apps are appended and user apps are inserted at the front, so user apps come
        // first. HashMap iteration fixes no order within each group.
        for (String key : runningApps.keySet()) {
            if (isEmpty) {
                if (runningApps.get(key).isSystem()) {
                    userAppsResult.add(runningApps.get(key));
                } else {
                    userAppsResult.add(0, runningApps.get(key));
                }
            } else {
                if (ignorePackages.containsKey(key)) {
                    runningApps.get(key).deselect();
                    // An ignored package whose value is 3 goes to the system list and any other
                    // value to the user list. Ignored packages are deselected either way.
                    if (ignorePackages.get(key) == 3) {
                        sysAppsResult.add(runningApps.get(key));
                    } else {
                        userAppsResult.add(runningApps.get(key));
                    }
                } else {
                    if (runningApps.get(key).isSystem()) {
                        sysAppsResult.add(0, runningApps.get(key));
                    } else {
                        userAppsResult.add(0, runningApps.get(key));
                    }
                }
            }
        }

        if (!isEmpty) {
            appsResult.addAll(userAppsResult);
            appsResult.addAll(sysAppsResult);
        } else {
            appsResult.addAll(userAppsResult);
        }

        // Clearing the map does not change the returned list, which holds its own references to
        // the ProcessInfo objects.
        if (appProcesses != null) {
            appProcesses.clear();
        }

        if (serviceProcesses != null) {
            serviceProcesses.clear();
        }

        if (runningApps != null) {
            runningApps.clear();
        }

        return appsResult;
    }

    /**
     * Only the first running service from the app's package is used. Its pid is always added, and
     * its component is recorded only if it is foreground, exported and requires no permission.
     */
    private static void attachServiceInfo(ProcessInfo app, RunningProcessManager.Process proc, List<ActivityManager.RunningServiceInfo> serviceProcesses) {
        for (int n = 0; n < serviceProcesses.size(); n++) {
            final String processName = proc.getPackageName();
            ActivityManager.RunningServiceInfo serviceInfo = serviceProcesses.get(n);
            if (!processName.equalsIgnoreCase(serviceInfo.service.getPackageName())) {
                continue;
            }
            app.addPid(serviceInfo.pid);
            ServiceInfo info = null;
            try {
                // A lookup failure leaves info null, so the service is not recorded.
                info = Launcher.f().getPackageManager().getServiceInfo(serviceInfo.service, 0);
            } catch (Exception e) {
            }
            if (serviceInfo.foreground && info != null && info.exported && TextUtils.isEmpty(info.permission)) {
                app.addService(serviceInfo.service);
            }
            break;
        }
    }

}
