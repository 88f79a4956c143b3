/*
 * Pairs an AppInfo with a selected flag that starts false and that ChooseAppsItemClickListener
 * flips; AppListAdapter draws the check mark from it.
 */
package com.zenlanor.cma.clauncher;

final class SelectableApp {

	public SelectableApp(ChooseApps chooseapps, AppInfo appinfo) {
		chooseApps = chooseapps;
		selected = false;
		selected = false;
		appInfo = appinfo;
	}

	public AppInfo appInfo;
	public boolean selected;
	final ChooseApps chooseApps;
}
