/*
 * Connects the white-list SelectAppList to AdvancedActivity: it refreshes the count title,
 * releases the list on hide, and on change clears whiteList and starts WhiteListSaveThread to
 * rebuild and persist it.
 */
package com.zenlanor.cma.clauncher.settings;

import com.zenlanor.cma.clauncher.AppInfo;
import com.zenlanor.cma.clauncher.SelectAppListCallback;

import java.util.ArrayList;

final class AppListCallback implements SelectAppListCallback {
    final AdvancedActivity owner;
    final String title;

    AppListCallback(AdvancedActivity owner, String title) {
        this.owner = owner;
        this.title = title;
    }

    @Override
    public final void updateCounter(int i, int maxsize) {
        String format = String.format(this.title, new Object[]{Integer.valueOf(i),
                Integer.valueOf(maxsize)});
        this.owner.selectAppList.setListTitle(format);
    }

    @Override
    public final void onHide() {
        this.owner.releaseAppList();
    }

    @Override
    public final void onAppsChanged(ArrayList<AppInfo> appInfo) {
        // whiteList stays empty until the save thread runs and adds the chosen packages back.
        this.owner.whiteList.clear();
        new WhiteListSaveThread(owner, "saveWhiteList", appInfo).start();
        this.owner.releaseAppList();
    }
}
