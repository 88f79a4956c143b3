/*
 * Receives the ordered list built by RecentAppsRunnable. For each app in it, finds the app's icon
 * view in the paged view, logs the app title with that view, and marks the icon seen.
 */
package com.zenlanor.cma.clauncher;

import android.util.Log;
import android.view.View;

import java.util.ArrayList;
import java.util.Iterator;

final class RecentAppsLaunchRunnable implements Runnable
{
	private final RecentAppsRunnable loader;
	private final ArrayList sortedApps;

	RecentAppsLaunchRunnable(RecentAppsRunnable appiteratorsortedapps, ArrayList arraylist1)
	{
		loader = appiteratorsortedapps;
		sortedApps = arraylist1;
	}

	@Override
	public final void run()
	{
		// The list order is kept: recent-task matches come first, then newly marked apps.
		for (Iterator iterator = sortedApps.iterator(); iterator.hasNext();)
		{
			AppInfo app = (AppInfo) iterator.next();
			View v = loader.pagedView.findViewFor(app);
			Log.i("app2", (new StringBuilder()).append("opendApp=").append(app.title).append(" v=").append(v).toString());
			loader.pagedView.markIconSeen(v, app);
		}

		return;
	}
}
