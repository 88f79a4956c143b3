/*
 * Reads the stored all-apps mode each time it runs and shows exactly one of the host's two app
 * lists: the vertical one when that mode is set, the horizontal one otherwise. A list the host
 * lacks (null) is skipped.
 */
package com.zenlanor.cma.clauncher;

import android.view.View;

import com.zenlanor.cma.PreferencesManager;

/**
 * After the drawer is inflated, shows the app list in the mode the user chose last: the vertical
 * A-Z list or the horizontal pages.
 */
final class InitialLayoutTask implements Runnable {
    final AppsCustomizeHost host;

    InitialLayoutTask(AppsCustomizeHost host) {
        this.host = host;
    }

    @Override
    public void run() {
        boolean vertical = PreferencesManager.getInstance().isAllAppModeVertical();
        if (host.verticalAppList != null) {
            host.verticalAppList.setVisibility(vertical ? View.VISIBLE : View.GONE);
        }
        if (host.horizontalAppList != null) {
            host.horizontalAppList.setVisibility(vertical ? View.GONE : View.VISIBLE);
        }
    }
}
