/*
 * Runnable that binds the model's full app list to the launcher callbacks.
 */
package com.zenlanor.cma.clauncher;

import java.util.ArrayList;

/**
 * Hands a copy of the loaded all-apps list to the launcher.
 */
final class BindAllAppsTask implements Runnable {
    final LoaderTask owner;
    final LauncherCallbacks callbacks;

    BindAllAppsTask(LoaderTask owner, LauncherCallbacks callbacks) {
        this.owner = owner;
        this.callbacks = callbacks;
    }

    @Override
    public final void run() {
        // Nothing is bound when getCallbacks yields null for these callbacks.
        LauncherCallbacks current = owner.getCallbacks(callbacks);
        if (current != null) {
            ArrayList<AppInfo> apps;
            // Copied under the list's lock, so the launcher gets a snapshot that later model
            // changes do not alter.
            synchronized (owner.model.appList.apps) {
                apps = new ArrayList<AppInfo>(owner.model.appList.apps);
            }
            current.bindAllApplications(apps);
        }
    }
}
