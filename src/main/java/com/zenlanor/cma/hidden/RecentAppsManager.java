/*
 * The list is stored as one string of flattened component names joined by ';', such as
 * com.a/.Main;com.b/.Home, and rebuilt on every read. Each change reads, edits and writes back
 * under the class lock, so two concurrent adds cannot lose each other.
 */
package com.zenlanor.cma.hidden;

import android.content.ComponentName;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.zenlanor.cma.uninstall.AppContext;

import java.util.ArrayList;
import java.util.List;

/**
 * The apps launched last, newest first, kept in the preferences file "recent_apps".
 */
public final class RecentAppsManager {
    private static final int MAX_RECENT = 8;
    private static final String KEY = "recent";

    private RecentAppsManager() {
    }

    public static synchronized List<ComponentName> getRecent() {
        List<ComponentName> list = new ArrayList<ComponentName>();
        SharedPreferences prefs = prefs();
        // Without an application context the list reads as empty, and save does nothing.
        if (prefs == null) {
            return list;
        }
        String stored = prefs.getString(KEY, "");
        if (!TextUtils.isEmpty(stored)) {
            for (String s : stored.split(";")) {
                ComponentName cn = ComponentName.unflattenFromString(s);
                // An entry that cannot be parsed is skipped instead of failing the whole list.
                if (cn != null) {
                    list.add(cn);
                }
            }
        }
        return list;
    }

    /**
     * Puts the app first; the list keeps at most eight apps.
     */
    public static synchronized void addRecent(ComponentName component) {
        if (component == null) {
            return;
        }
        List<ComponentName> list = getRecent();
        // Removing first keeps each app in the list once: launching the third app again moves it
        // to the front.
        list.remove(component);
        list.add(0, component);
        // A ninth app pushes out the oldest one, which is last in the list.
        while (list.size() > MAX_RECENT) {
            list.remove(list.size() - 1);
        }
        save(list);
    }

    public static synchronized void removeRecent(ComponentName component) {
        List<ComponentName> list = getRecent();
        // Writes only when the app was in the list.
        if (list.remove(component)) {
            save(list);
        }
    }

    private static void save(List<ComponentName> list) {
        SharedPreferences prefs = prefs();
        if (prefs == null) {
            return;
        }
        StringBuilder sb = new StringBuilder();
        for (ComponentName cn : list) {
            if (sb.length() > 0) {
                sb.append(';');
            }
            sb.append(cn.flattenToString());
        }
        // apply updates the in-memory preferences at once and writes the file later, so the next
        // read already sees the change.
        prefs.edit().putString(KEY, sb.toString()).apply();
    }

    private static SharedPreferences prefs() {
        Context context = AppContext.getInstance();
        return context == null ? null : context.getSharedPreferences("recent_apps",
                Context.MODE_PRIVATE);
    }
}
