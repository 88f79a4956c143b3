/*
 * Keeps one shared instance that copies the application's app list and sorts the copy
 * newest-installed first. The order of the source list is left unchanged.
 */
package com.zenlanor.cma.clauncher.latestinstalled;

import com.zenlanor.cma.clauncher.AppInfo;
import com.zenlanor.cma.clauncher.LauncherApplication;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

public final class LatestInstalledManager {
	private static final LatestInstalledManager instance = new LatestInstalledManager();
	private LatestInstalledManager() {}
	private ArrayList<AppInfo> sortedApps;
	private HashMap<Object, CharSequence> labelCache = new HashMap<Object, CharSequence>();
	public static LatestInstalledManager getInstance() {
		return instance;
	}

	public final ArrayList<AppInfo> getLatestInstalled(LauncherApplication application) {
		ArrayList<AppInfo> appInfos = application.model.appList.apps;
		// Each call replaces sortedApps with a new list, so a list returned by an earlier call is
		// not changed by later calls.
		sortedApps = new ArrayList<AppInfo>();
		sortedApps.addAll(appInfos);
	    Collections.sort(sortedApps, new InstallTimeComparator(this));
		return sortedApps;
	}
}
