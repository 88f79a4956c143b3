/*
 * Opens the tapped recent task. It resolves the task's base intent to find its package. The first
 * app in the application's list with that package supplies the component. The screen closes after
 * the start attempt.
 */
package com.zenlanor.cma.clauncher.latestused;

import android.app.ActivityManager.RecentTaskInfo;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Toast;

import com.zenlanor.cma.clauncher.AppInfo;
import com.zenlanor.cma.clauncher.LauncherApplication;
import com.storeos.ilauncher.iphonex.applelauncher.R;

import java.util.ArrayList;

final class LatestUsedItemClickListener implements OnItemClickListener {
	final LatestUsedActivity activity;

	LatestUsedItemClickListener(LatestUsedActivity accord) {
		activity = accord;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		final RecentTaskInfo recentTaskInfo = activity.recentTasks.get(position);
		// A copy of the base intent is started, so setting a component below leaves the task's own
		// intent unchanged.
		final Intent intent = new Intent(recentTaskInfo.baseIntent);
		final PackageManager pm = activity.getPackageManager();
		final ResolveInfo resolveInfo = pm.resolveActivity(recentTaskInfo.baseIntent, 0);
		// If the intent no longer resolves, or its package name is null, nothing is started and
		// the screen stays open.
		if (resolveInfo != null) {
			final String packageName = resolveInfo.activityInfo.packageName;
			if (packageName != null) {
				LauncherApplication launcherApplication = ((LauncherApplication) activity.getApplication());
				ArrayList<AppInfo> appInfos = launcherApplication.model.appList.apps;
				int size = appInfos.size();
				AppInfo appInfo = null;
				for (int i = 0; i < size; i++) {
					AppInfo candidate = appInfos.get(i);
					if (candidate != null && packageName.equals(candidate.getPackageName())) {
						appInfo = candidate;
						break;
					}
				}
				// Without a matching app the task's own intent is used as is
				if (appInfo != null) {
					intent.setComponent(appInfo.getComponentName());
				}
				try {
					activity.startActivity(intent);
				} catch (Exception e) {
					Toast.makeText(activity, R.string.activity_not_found, Toast.LENGTH_SHORT).show();
				}
				activity.finish();
			}
		}
	}

}
