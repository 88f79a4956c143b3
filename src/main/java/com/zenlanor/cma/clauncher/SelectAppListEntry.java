/*
 * One entry of SelectAppList: an app and whether it is selected, tied to the owning list.
 */
package com.zenlanor.cma.clauncher;

final class SelectAppListEntry {
    final SelectAppList list;
    public boolean selected;
    public AppInfo app;

    public SelectAppListEntry(SelectAppList selectAppList, AppInfo info, boolean flag) {
        super();
        selected = false;
        list = selectAppList;
        // The caller's flag replaces the earlier false default.
        selected = flag;
        app = info;
    }
}
