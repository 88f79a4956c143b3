/*
 * No-op base implementation of SelectAppLayoutCallback. Subclasses can override only refresh,
 * onAppsChanged, onHide and setSearchVisible, since the other two methods are final.
 */
package com.zenlanor.cma.clauncher;

import java.util.ArrayList;

public class SelectAppLayoutCallbackStub implements SelectAppLayoutCallback{
    @Override
    public void refresh() {

    }

    @Override
    public void onAppsChanged(ArrayList<AppInfo> appInfos, CharSequence charSequence) {

    }

    @Override
    public final void updateCounter(int i, int j) {
    }

    @Override
    public void onHide() {

    }

    @Override
    public void setSearchVisible(boolean flag) {

    }

    /**
     * Always reports searchable, and subclasses cannot change this.
     */
    @Override
    public final boolean isSearchable() {
        return true;
    }
}
