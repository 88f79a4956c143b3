/*
 * Callbacks the privacy view uses to report hidden-app changes to its host and to ask the host
 * about closing.
 */
package com.zenlanor.cma.clauncher;

import java.util.ArrayList;

/**
 * What the privacy view tells its host: the hidden apps changed, one app changed, the view asks
 * to close, and whether the host lets it close after the password was verified.
 */
public interface AppChangeListener {
    void onAppListsChanged(ArrayList<AppInfo> addList, ArrayList<AppInfo> removeList);

    void onAppChanged(AppInfo app);

    void dismissPrivacy();

    boolean canClose();
}
