/*
 * A plain holder that pairs an app entry with a label string.
 */
package com.zenlanor.cma.clauncher.allapplist;

import com.zenlanor.cma.clauncher.AppInfo;

public final class AppInfoHolder {
    public AppInfo app;
    public String label;
}
