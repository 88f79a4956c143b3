/*
 * Orders AppInfo entries newest install first: a larger getInstallTime() sorts earlier, so a time
 * of 200 comes before 100, and equal times compare as 0.
 */
package com.zenlanor.cma.clauncher.latestinstalled;

import com.zenlanor.cma.clauncher.AppInfo;

import java.util.Comparator;

final class InstallTimeComparator implements Comparator {
	final LatestInstalledManager owner;

	InstallTimeComparator(LatestInstalledManager manager) {
		owner = manager;
	}

	public final int compare(Object obj, Object obj1) {
		AppInfo appInfo1 = (AppInfo) obj;
		AppInfo appInfo2 = (AppInfo) obj1;
		if (appInfo1.getInstallTime() > appInfo2.getInstallTime()) {
			return -1;
		} else if (appInfo1.getInstallTime() < appInfo2.getInstallTime()) {
			return 1;
		}
		return 0;
	}
}
