/*
 * Pairs the top-level app list with the folder list, presized for 200 apps and 10 folders.
 */
package com.zenlanor.cma.allapp.bottom;

import com.zenlanor.cma.clauncher.AppInfo;

import java.util.ArrayList;

public final class AppListHolder {
	public AppListHolder() {
		apps = new ArrayList<AppInfo>(200);
		folders = new ArrayList<com.zenlanor.cma.allapp.bottom.FolderInfo>(10);
	}

	ArrayList<AppInfo> apps;
	ArrayList<FolderInfo> folders;
}
