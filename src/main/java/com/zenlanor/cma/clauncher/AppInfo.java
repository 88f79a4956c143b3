/*
 * Drawer entry for one launchable activity. The PackageManager constructor fills the launch
 * intent, install time and app type, then lets AppDataStore set the icon and label. setActivity
 * builds the intent any component is launched with, and the getters are null-safe views of the
 * component and the intent.
 */
package com.zenlanor.cma.clauncher;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;

import com.zenlanor.cma.LauncherUtils;

import java.util.HashMap;

/**
 * An app in the all-apps list (a row of the all_app table): its launch component, label, icon and
 * its place in the drawer.
 */
public class AppInfo extends ItemInfo {
    public ComponentName componentName;
    public Intent intent;
    public Bitmap icon;
    public boolean isPlaceholder;
    /**
     * 0 for an app without FLAG_SYSTEM; 1 for a system app or when no application info is known.
     */
    public int appType;
    /**
     * Taken from PackageInfo; stays 0 when the package cannot be found.
     */
    public long firstInstallTime;
    /**
     * The shortcut a drawer entry stands for, when it is one (for example the "moreapp" entry).
     */
    public ShortcutInfo shortcut;
    /**
     * Already placed in the list being built (the recent-apps ordering).
     */
    public boolean marked;

    public AppInfo() {
        // Item type 0 marks an app entry; setActivity sets it again.
        itemType = 0;
    }

    /**
     * Builds the entry for a launchable activity; icon and label come from the icon cache.
     */
    public AppInfo(PackageManager pm, ResolveInfo info, AppDataStore iconCache,
            HashMap<Object, CharSequence> labelCache) {
        this();
        String packageName = info.activityInfo.applicationInfo.packageName;
        componentName = new ComponentName(packageName, info.activityInfo.name);
        setActivity(componentName);
        try {
            PackageInfo pi = pm.getPackageInfo(packageName, 0);
            firstInstallTime = pi.firstInstallTime;
            ApplicationInfo appInfo = pi.applicationInfo;
            appType = appInfo != null && (appInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0 ? 0 : 1;
        } catch (PackageManager.NameNotFoundException e) {
            firstInstallTime = 0;
        }
        iconCache.applyIconAndLabel(this, info, labelCache);
    }

    final void setActivity(ComponentName className) {
        intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.setComponent(className);
        // NEW_TASK lets the launch come from any context, and RESET_TASK_IF_NEEDED lets the system
        // reset an existing task as it is brought forward.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        itemType = 0;
    }

    public final ComponentName getComponentName() {
        return componentName;
    }

    public final Bitmap getIcon() {
        return icon;
    }

    public final long getInstallTime() {
        return firstInstallTime;
    }

    public final String getPackageName() {
        return componentName == null ? null : componentName.getPackageName();
    }

    public final String getClassName() {
        return componentName == null ? null : componentName.getClassName();
    }

    public final String getIntentUri() {
        // Flattens the intent with toUri(0); null when no intent was set.
        return intent == null ? null : intent.toUri(0);
    }

    /**
     * Trims the label the way the drawer shows it.
     */
    final void refreshLabel() {
        // A null title is normalized as an empty string.
        title = LauncherUtils.normalizeLabel(title == null ? "" : title);
    }

    /**
     * A placeholder stands for an app that no longer resolves; it cannot be launched.
     */
    final void refreshState() {
        marked = false;
    }

    public final boolean isEnabled() {
        // Placeholders report disabled; every other entry is enabled.
        return !isPlaceholder;
    }

    @Override
    public String toString() {
        return "AppInfo(title=" + title + " id=" + id + " component=" + componentName + ")";
    }

    // ---- members for iconapi ----
    /**
     * The launcher's icon style (FolderIcon.iconStyle) the icon was last loaded for.
     */
    public int iconStyle;
}
