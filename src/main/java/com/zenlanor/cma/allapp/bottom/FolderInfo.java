/*
 * Holds one folder for saving: its title, ordered member apps, row id (-1 until inserted),
 * classify flag and sort order.
 */
package com.zenlanor.cma.allapp.bottom;

import com.zenlanor.cma.clauncher.AppInfo;

import java.util.ArrayList;

public final class FolderInfo {
	public String title;
	public ArrayList<AppInfo> apps;
	public String folderType;
	long id;
	boolean isClassifyFolder;
	int order;

	public FolderInfo() {
		apps = new ArrayList<AppInfo>(200);
		id = -1L;
		isClassifyFolder = false;
	}

	public final void addApp(AppInfo appinfo) {
		apps.add(appinfo);
	}
}
