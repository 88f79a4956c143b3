/*
 * Builds the list of apps whose icons should be marked seen. Apps whose package matches the base
 * component of a recent task come first, in task order; any app not yet marked follows. The list
 * is handed to RecentAppsLaunchRunnable through pagedView.post, so the view work runs on the
 * view's UI thread.
 */
package com.zenlanor.cma.clauncher;

import android.app.ActivityManager;

import com.zenlanor.cma.LauncherUtils;

import java.util.ArrayList;
import java.util.Iterator;

final class RecentAppsRunnable implements Runnable
{
	final AppsCustomizePagedView pagedView;
	final ArrayList apps;

	RecentAppsRunnable(AppsCustomizePagedView appscustomizepagedview, ArrayList arraylist1)
	{
		pagedView = appscustomizepagedview;
		apps = arraylist1;
	}

	@Override
	public final void run()
	{
		ArrayList arraylist = new ArrayList();
		Iterator runnings = LauncherUtils.getRecentTasks(pagedView.mLauncher).iterator();
		do
		{
			if (!runnings.hasNext())
				break;
			ActivityManager.RecentTaskInfo r = (ActivityManager.RecentTaskInfo) runnings.next();
			if (r.baseIntent != null && r.baseIntent.getComponent() != null)
			{
				String pkg = r.baseIntent.getComponent().getPackageName();
				Iterator appcheckapps = apps.iterator();
				while (appcheckapps.hasNext())
				{
					AppInfo app = (AppInfo) appcheckapps.next();
					// Every app that shares the package is added, and a package that appears in
					// two tasks adds its apps twice.
					if (pkg.equals(app.getPackageName()))
						arraylist.add(app);
				}
			}
		} while (true);
		Iterator appiteratorapps = apps.iterator();
		while (appiteratorapps.hasNext())
		{
			AppInfo app = (AppInfo) appiteratorapps.next();
			app.refreshState();
			// marked is read after refreshState, and setting it keeps the app from being appended
			// on a later run. Example: tasks [A] and apps [A, B marked, C] give [A, C], and only C
			// becomes marked.
			if (!app.marked && !arraylist.contains(app))
			{
				app.marked = true;
				arraylist.add(app);
			}
		}

		pagedView.post(new RecentAppsLaunchRunnable(this, arraylist));
	}
}
