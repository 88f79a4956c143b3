/*
 * Keeps the in-memory list of launcher app entries and records each change in three delta lists
 * (newApps, removedApps, updatedApps) as packages are added, removed or updated. Every package
 * operation compares the package manager's launcher activities, or the package name alone for
 * removal, against apps by ComponentName. It mirrors each change into ItemDatabase and into the
 * icon store held in model. This class only appends to the delta lists and never clears them, and
 * changed is set only when a placeholder entry receives real package data.
 */
package com.zenlanor.cma.clauncher;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public final class AppListManager {
    /**
     * Icon store used to build AppInfo objects, to drop icons of removed components and, in
     * updatePackage, to re-resolve icons and labels.
     */
    private AppDataStore model;
    /**
     * Set to true by addPackage when it fills in a placeholder entry; nothing here resets it.
     */
    boolean changed;
    /**
     * All known entries, unique by ComponentName when added through addApp or addNewApp.
     */
    public ArrayList<AppInfo> apps = new ArrayList<AppInfo>(42);
    /**
     * Entries created by addPackage or updatePackage since the list was last cleared elsewhere.
     */
    public ArrayList<AppInfo> newApps = new ArrayList<AppInfo>(42);
    public ArrayList<AppInfo> removedApps = new ArrayList<AppInfo>();
    public ArrayList<AppInfo> updatedApps = new ArrayList<AppInfo>();

    public AppListManager(AppDataStore iconCache) {
        this.model = iconCache;
    }

    /**
     * Adds the entry to both apps and newApps only if its component is absent, so a duplicate
     * never appears in newApps.
     */
    private void addNewApp(AppInfo appInfo){
        if (!AppListManager.containsComponent(this.apps, appInfo.componentName)) {
            this.apps.add(appInfo);
            this.newApps.add(appInfo);
        }
    }

    /**
     * Unlike addNewApp, this adds to apps only and reports a duplicate component by returning
     * false.
     */
    public final boolean addApp(AppInfo appInfo) {
        if (AppListManager.containsComponent(this.apps, appInfo.componentName)) {
            return false;
        }
        this.apps.add(appInfo);
        return true;
    }

    /**
     * Each launcher activity of the package with no database entry is given an index, stored and
     * added. An activity that already has an entry is left alone when adding is true; otherwise an
     * in-memory placeholder for it is filled from the resolved data.
     */
    public final void addPackage(Context context, String packageName, boolean adding) {
        List<ResolveInfo> infos = AppListManager.queryLauncherActivities(context, packageName);
        if (infos.size() > 0) {
            // Running offset that grows only when an entry is created. If getNextAppIndex returned
            // 10 on each call, three new activities would get 11, 12 and 13.
            int i = 1;
            for (ResolveInfo resolveInfo : infos) {
                AppInfo appInfo = new AppInfo(context.getPackageManager(), resolveInfo, this.model, null);
                // The database lookup is keyed by package name and activity class name.
                if (!ItemDatabase.hasAppEntry(context, packageName, appInfo.getClassName())) {
                    Log.i("app", new StringBuilder("addPackage title=").append(appInfo.title).toString());
                    appInfo.appIndex = ItemDatabase.getNextAppIndex(context) + i;
                    appInfo.container = -200;
                    appInfo.itemType = 0;
                    appInfo.screen = 0;
                    appInfo.isNewInstall = adding;
                    ItemDatabase.addItemToDatabase(context, appInfo, adding);
                    this.addNewApp(appInfo);
                    i++;
                    continue;
                }
                // When adding is true, activities that are already stored are skipped entirely;
                // placeholders are updated only on the non-adding path.
                if (adding)	continue;
                // An existing placeholder entry takes over the freshly resolved data
                AppInfo findApp = AppListManager.findComponent(this.apps, appInfo.componentName);
                // Only an in-memory entry still flagged as a placeholder is overwritten; real
                // entries keep their data.
                if (findApp == null || !findApp.isPlaceholder) continue;
                this.changed = true;
                findApp.isPlaceholder = false;
                findApp.intent = appInfo.intent;
                findApp.flags = appInfo.flags;
                findApp.firstInstallTime = appInfo.firstInstallTime;
                findApp.icon = appInfo.icon;
                findApp.title = appInfo.title;

            }
        }
    }

    /**
     * Removes every entry of the package without asking the package manager. Each match goes to
     * removedApps, is deleted from the database and has its icon dropped.
     */
    public final void removePackage(Context context, String packageName) {
        List<AppInfo> list = this.apps;
        int size = list.size();
        // Walking backwards lets list.remove(i) shift only entries that have already been visited.
        int i = size - 1;
        while (i >= 0) {
            AppInfo appInfo = list.get(i);
            ComponentName componentName = appInfo.componentName;
            if (packageName.equals(componentName.getPackageName())) {

                this.removedApps.add(appInfo);
                list.remove(i);
                Log.i("app", new StringBuilder("removePackage title=").append(appInfo.title).toString());
                ItemDatabase.removeItem(context, appInfo);
                this.model.removeIcon(componentName);


            }
            --i;
        }

    }

    /**
     * If the package still has launcher activities, entries whose class vanished are removed
     * first. Then each activity either refreshes its existing entry or creates a new one. With no
     * activities, every entry of the package is removed, as in removePackage.
     */
    public final void updatePackage(Context context, String packageName) {
        List<ResolveInfo> queryLauncherActivities = AppListManager.queryLauncherActivities(context, packageName);
        if (queryLauncherActivities.size() > 0) {
            int appCount = this.apps.size();
            int n;
            // Iterates in reverse for the same reason as removePackage; the check is a linear scan
            // over apps times activities.
            for (n = appCount - 1; n >= 0; --n) {
                AppInfo appInfo = this.apps.get(n);
                ComponentName componentName = appInfo.componentName;
                if (packageName.equals(componentName.getPackageName())) {
                    String className = componentName.getClassName();
                    boolean found = false;
                    for (ResolveInfo resolveInfo : queryLauncherActivities) {
                        if (resolveInfo.activityInfo.name.equals(className)) {
                            found = true;
                            break;
                        }
                    }
                    if (!found) {
                        this.removedApps.add(appInfo);
                        this.model.removeIcon(componentName);
                        this.apps.remove(n);
                        ItemDatabase.removeItem(context, appInfo);
                    }
                }
            }
            int index = 0;
            for (int count = queryLauncherActivities.size(); index < count; ++index) {
                ResolveInfo resolveInfo2 = queryLauncherActivities.get(index);
                // This comparison uses the package from the resolved activity's application info
                // rather than the parameter.
                String packageName2 = resolveInfo2.activityInfo.applicationInfo.packageName;
                String name = resolveInfo2.activityInfo.name;
                AppInfo existingApp = null;
                for (AppInfo candidate : this.apps) {
                    ComponentName candidateName = candidate.componentName;
                    if (packageName2.equals(candidateName.getPackageName()) && name.equals(candidateName.getClassName())) {
                        existingApp = candidate;
                        break;
                    }
                }
                if (existingApp != null) {
                    AppRecord cacheEntry = this.model.cache.get(existingApp.componentName);
                    // A cached entry whose iconKey is "n/a" or empty is removed before
                    // applyIconAndLabel runs, so that call does not find it in the cache.
                    if (cacheEntry != null && ("n/a".equals(cacheEntry.iconKey) || TextUtils.isEmpty(cacheEntry.iconKey))) {
                        this.model.removeIcon(existingApp.componentName);
                    }
                    this.model.applyIconAndLabel(existingApp, resolveInfo2, null);
                    // Every entry that still resolves is reported as updated, whether or not its
                    // icon or label changed.
                    this.updatedApps.add(existingApp);
                } else {
                    AppInfo newApp = new AppInfo(context.getPackageManager(), resolveInfo2, this.model, null);
                    if (!ItemDatabase.hasAppEntry(context, packageName, newApp.getClassName())) {
                        // Unlike addPackage, each new entry gets the next index plus 1 with no
                        // running offset, is stored with addItem, and isNewInstall is not set.
                        newApp.appIndex = ItemDatabase.getNextAppIndex(context) + 1;
                        newApp.container = -200;
                        newApp.itemType = 0;
                        newApp.screen = 0;
                        ItemDatabase.addItem(context, newApp);
                        this.addNewApp(newApp);
                    }
                }
            }
        } else {
            int appCount = this.apps.size();
            int n = appCount - 1;
            while (n >= 0) {
                AppInfo appInfo = this.apps.get(n);
                ComponentName componentName = appInfo.componentName;
                if (packageName.equals(componentName.getPackageName())) {
                    this.removedApps.add(appInfo);
                    this.model.removeIcon(componentName);
                    this.apps.remove(n);
                    ItemDatabase.removeItem(context, appInfo);
                }
                --n;
            }
        }
    }


    /**
     * Resolves MAIN/LAUNCHER activities limited to the package; a null result becomes an empty
     * list, so callers can call size() without a null check.
     */
    public static List<ResolveInfo> queryLauncherActivities(Context context, String packageName) {
        PackageManager pm = context.getPackageManager();
        Intent mainIntent = new Intent("android.intent.action.MAIN", null);
        mainIntent.addCategory("android.intent.category.LAUNCHER");
        mainIntent.setPackage(packageName);
        List<ResolveInfo> apps = pm.queryIntentActivities(mainIntent, 0);
        return apps == null ? new ArrayList<ResolveInfo>() : apps;
    }

    /**
     * Matches on ComponentName.equals, which compares both the package and the class name.
     */
    private static boolean containsComponent(ArrayList<AppInfo> apps, ComponentName componentName) {
        int count = apps.size();
        for (int i = 0; i < count; i++) {
            if (apps.get(i).componentName.equals(componentName)) return true;
        }
        return false;
    }

    /**
     * Returns the first entry with an equal component, or null if there is none.
     */
    private static AppInfo findComponent(ArrayList<AppInfo> arrayList, ComponentName componentName) {
        int i = 0;

        int size = arrayList.size();
        while (i < size) {
            AppInfo appInfo = arrayList.get(i);
            if (appInfo.componentName.equals(componentName)) return appInfo;

            i++;
        }
        return null;
    }

    /**
     * Builds a new list of the non-hidden entries in their original order; apps itself is left
     * unchanged.
     */
    public final ArrayList<AppInfo> getVisibleApps() {
        ArrayList<AppInfo> arrayList = this.apps;
        if (arrayList == null)
            throw new RuntimeException("  please provider a  valide source data ");


        ArrayList<AppInfo> visible = new ArrayList<AppInfo>(arrayList.size());
        int i = 0;

        int size = arrayList.size();

        while (i < size) {

            AppInfo appInfo = arrayList.get(i);
            if (!appInfo.hidden) {
                visible.add(appInfo);
            }
            i++;
        }


        // Capacity was sized for all entries, so it is shrunk when some are hidden: 40 apps with 3
        // hidden trim the capacity from 40 to 37.
        if (arrayList.size() != visible.size()) {
            visible.trimToSize();
        }

        return visible;
    }

    /**
     * True if any entry whose container equals the folder's id is hidden; entries elsewhere are
     * ignored.
     */
    public final boolean hasHiddenAppIn(BaseFolderItem folderInfo) {
        for (AppInfo appInfo : this.apps) {
            if (appInfo.container == folderInfo.id && appInfo.hidden) {
                return true;
            }
        }
        return false;
    }
}
