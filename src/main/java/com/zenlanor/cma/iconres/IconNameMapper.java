/*
 * Builds a table from lower-cased "package/class" keys to shortcut names, using the stored
 * shortcut entries, and answers lookups from it. load and the one-argument lookup both lock the
 * single instance, so a lookup never sees a half-rebuilt table.
 */
package com.zenlanor.cma.iconres;

import com.zenlanor.cma.shortcuts.AppInfo;
import com.zenlanor.cma.shortcuts.ShortcutConfig;

import java.util.HashMap;
import java.util.List;

/**
 * Maps an activity to the name of its theme icon, such as "camera" or "dial", using the shortcut
 * names ShortcutConfig stores for this device; load must run before lookups find anything.
 */
public enum IconNameMapper {
    INSTANCE;

    private final HashMap<String, String> names = new HashMap<String, String>();

    /**
     * Reads the stored shortcut entries again; entries saved later are seen after the next load.
     */
    public synchronized void load() {
        // Clearing first means a reload drops names whose entries have since been removed from the
        // store.
        names.clear();
        List<AppInfo> entries = ShortcutConfig.INSTANCE.getAllEntries();
        for (AppInfo entry : entries) {
            String key = toKey(entry.packageName, entry.activityName);
            // the first name stored for an activity wins
            if (!names.containsKey(key)) {
                names.put(key, entry.name);
            }
        }
    }

    /**
     * Takes a flattened component, "package/class"; null when the activity has no name.
     */
    public synchronized String getIconName(String componentName) {
        if (componentName == null) {
            return null;
        }
        // Keys are stored lower case, so "Com.Foo/.Bar" and "com.foo/.bar" find the same name.
        return names.get(componentName.toLowerCase());
    }

    /**
     * This overload is not synchronized itself; it only builds the flattened name and goes through
     * the locked overload.
     */
    public String getIconName(String packageName, String className) {
        return getIconName(packageName + "/" + className);
    }

    private static String toKey(String packageName, String className) {
        return (packageName + "/" + className).toLowerCase();
    }
}
