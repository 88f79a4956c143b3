/*
 * Runnable that collects the package names of apps with appType 1 from the loader's model. It
 * joins them with commas and stores them under "clean_white_list", together with the flag
 * "default_white_list_set", in one commit.
 */
package com.zenlanor.cma.clauncher;

import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.LinkedHashSet;

/**
 * On the first all-apps load, stores the system apps as the memory cleaner's default white list
 * ("clean_white_list", comma-joined packages), then marks it set so it is done once.
 */
final class SaveDefaultWhiteListTask implements Runnable {
    final LoaderTask owner;
    final SharedPreferences preferences;

    SaveDefaultWhiteListTask(LoaderTask owner, SharedPreferences preferences) {
        this.owner = owner;
        this.preferences = preferences;
    }

    @Override
    public final void run() {
        // A LinkedHashSet drops repeated packages and keeps the list order; two entries for the
        // same package yield one name.
        LinkedHashSet<String> packages = new LinkedHashSet<String>();
        // Copying under the list's monitor gives a stable snapshot, as long as writers synchronize
        // on the same list.
        synchronized (owner.model.appList.apps) {
            for (AppInfo app : new ArrayList<AppInfo>(owner.model.appList.apps)) {
                // Only apps with appType 1 are kept; apps without a package name are skipped.
                if (app.appType == 1 && app.getPackageName() != null) {
                    packages.add(app.getPackageName());
                }
            }
        }
        // For example, packages a.b and c.d give "a.b,c.d"; no matching apps give an empty string.
        StringBuilder list = new StringBuilder();
        for (String packageName : packages) {
            if (list.length() > 0) {
                list.append(',');
            }
            list.append(packageName);
        }
        // A single commit writes both keys synchronously, so the list and the flag are stored
        // together.
        preferences.edit().putString("clean_white_list", list.toString())
                .putBoolean("default_white_list_set", true).commit();
    }
}
