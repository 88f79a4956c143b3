/*
 * Holds one running app: its package, process names, pids, stoppable services, icon, label, and
 * system and selected flags. RunningAppScanner fills it, and MemoryReader and ProcessKiller read
 * it.
 */
package com.zenlanor.cma.cleanmemory;

import android.content.ComponentName;
import android.graphics.drawable.Drawable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public final class ProcessInfo implements Serializable {
    private String packageName;

    /**
     * All three lists stay null until their first add, so their getters can return null.
     */
    private List<String> processNames;

    private List<Integer> pids;

    private List<ComponentName> services;

    private boolean system;
    
    private Drawable icon;
    
    private String label;

    /**
     * Each app starts selected, and only deselect changes this.
     */
    private boolean selected = true;
    
    public final void setPackageName(String pkgName) {
        packageName = pkgName;
    }
    
    public final String getPackageName() {
        return packageName;
    }

    public final void addProcessName(String processName) {
        if (processNames == null) {
            processNames = new ArrayList<String>();
        }

        // Duplicate names are ignored.
        if (!processNames.contains(processName)) {
            processNames.add(processName);
        }
    }

    public final void addPid(int pid) {
        if (pids == null) {
            pids = new ArrayList<Integer>();
        }

        // The int is boxed, so contains compares pids by value.
        if (!pids.contains(pid)) {
            pids.add(pid);
        }
    }

    public final void addService(ComponentName comp) {
        if (services == null) {
            services = new ArrayList<ComponentName>();
        }

        if (!services.contains(comp)) {
            services.add(comp);
        }
    }

    public final List<ComponentName> getServices() {
        return services;
    }

    public final List<Integer> getPids() {
        return pids;
    }

    public final void setLabel(String appLabel) {
        label = appLabel;
    }

    public final void deselect() {
        selected = false;
    }

    public final boolean isSystem() {
        return system;
    }

    public final void setSystem(boolean isSystem) {
        this.system = isSystem;
    }

    public final void setIcon(Drawable appIcon) {
        this.icon = appIcon;
    }

    public final Drawable getIcon() {
        return icon;
    }
}
