/*
 * A single-method callback: the ticked apps arrive together as one list.
 */
package com.zenlanor.cma.clauncher;

import java.util.ArrayList;

/**
 * Told by ChooseApps which apps the user ticked when the bottom button is tapped.
 */
public interface ChooseAppsCallback {
    void onAppsChosen(ArrayList<AppInfo> apps);
}
