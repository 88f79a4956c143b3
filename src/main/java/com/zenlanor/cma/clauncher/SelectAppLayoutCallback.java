/*
 * Callback contract through which SelectAppLayout reports refreshes, app changes, selection
 * counts, hiding and search visibility to its owner.
 */
package com.zenlanor.cma.clauncher;

import java.util.ArrayList;

public interface SelectAppLayoutCallback {

    void refresh();

    void onAppsChanged(ArrayList<AppInfo> appInfos, CharSequence charSequence);

    void updateCounter(int i, int j);

    void onHide();

    void setSearchVisible(boolean flag);

    boolean isSearchable();
}
