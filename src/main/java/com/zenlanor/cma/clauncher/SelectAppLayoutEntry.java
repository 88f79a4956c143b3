/*
 * One row of the select-app grid: an app paired with its selection state, tied to the owning
 * layout.
 */
package com.zenlanor.cma.clauncher;

final class SelectAppLayoutEntry{
    final SelectAppLayout layout;
    public boolean selected;
    public AppInfo app;
    
    public SelectAppLayoutEntry(SelectAppLayout seletAppLayout, AppInfo info, boolean flag) {
        super();
        selected = false;
        layout = seletAppLayout;
        // The caller's flag replaces the earlier false default.
        selected = flag;
        app = info;
    }
}
