/*
 * Callback contract through which SelectAppList reports app changes, selection counts and hiding.
 */
package com.zenlanor.cma.clauncher;

import java.util.ArrayList;

public interface SelectAppListCallback {

    void onAppsChanged(ArrayList<AppInfo> appInfos);
    
    void updateCounter(int i, int j);
    
    void onHide();
}
