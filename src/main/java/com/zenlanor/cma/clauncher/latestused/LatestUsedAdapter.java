/*
 * Supplies the grid cells for the recent-tasks screen. The constructor maps package names to
 * installed AppInfo entries in the activity's appInfoMap. getView resolves each task's base intent
 * to an activity to get its label. It then looks up the icon with an explicit intent for that
 * component and falls back to a shared launcher icon when none is cached.
 */
package com.zenlanor.cma.clauncher.latestused;

import android.app.ActivityManager.RecentTaskInfo;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenlanor.cma.clauncher.AppInfo;
import com.zenlanor.cma.clauncher.IconDrawable;
import com.zenlanor.cma.clauncher.IconFactory;
import com.zenlanor.cma.clauncher.LauncherApplication;
import com.zenlanor.cma.clauncher.latestinstalled.LatestInstalledManager;
import com.storeos.ilauncher.iphonex.applelauncher.R;

import java.util.HashMap;
import java.util.Iterator;

final class LatestUsedAdapter extends BaseAdapter {
	final LatestUsedActivity activity;
	PackageManager packageManager;

	Intent launchIntent = new Intent(Intent.ACTION_MAIN, null);


	public LatestUsedAdapter(LatestUsedActivity currActivity) {
		activity = currActivity;
		packageManager = activity.getPackageManager();
		launchIntent.addCategory(Intent.CATEGORY_LAUNCHER);
		Iterator<AppInfo> iterator = 
			   LatestInstalledManager.getInstance().getLatestInstalled((LauncherApplication) activity.getApplication()).iterator();
		activity.appInfoMap = new HashMap<String, AppInfo>();
		while (iterator.hasNext()) {
			 AppInfo info = iterator.next();
			 // When a package has several entries, the last one put is kept. That is the oldest
			 // installed, because the list runs newest first.
			 activity.appInfoMap.put(info.getPackageName(), info);
		}
	}

	@Override
	public final int getCount() {
		return activity.recentTasks.size();
	}

	@Override
	public final Object getItem(int position) {
		return activity.recentTasks.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		final PackageManager packageManager = activity.getPackageManager();
		final LatestUsedViewHolder cache;
		if (convertView == null || !(convertView instanceof LinearLayout)) {
			cache = new LatestUsedViewHolder();
			convertView = View.inflate(activity,
					R.layout.item_latest_installed, null);

			cache.titleView = (TextView) convertView
					.findViewById(R.id.tv_title_name);
			cache.iconView = (ImageView) convertView.findViewById(R.id.ic_icon);
			convertView.setTag(cache);
		} else {
			cache = (LatestUsedViewHolder) convertView.getTag();
		}
		RecentTaskInfo recentTaskInfo = activity.recentTasks.get(position);

		// Resolving the task's base intent with no flags gives one ResolveInfo, which supplies
		// both the label and the component used for the icon lookup.
		final ResolveInfo resolveInfo = packageManager.resolveActivity(recentTaskInfo.baseIntent, 0);

		final CharSequence label = resolveInfo.loadLabel(packageManager);
		String name = label.toString();
		// Labels longer than four characters are cut to four characters plus "..", so "Settings"
		// shows as "Sett..".
		if (name.length() > 4) {
			name = name.substring(0, 4) + "..";
		} else {
			name = name + "";
		}
		cache.titleView.setText(name);
		// tempIntent is replaced for each cell and holds only the resolved component. It is the
		// key the icon store is queried with.
		activity.tempIntent = new Intent();
		activity.tempIntent.setComponent(new ComponentName(
				resolveInfo.activityInfo.packageName,
				resolveInfo.activityInfo.name));
		if (activity.iconCache.getIconForIntent(activity.tempIntent) != null) {
			cache.iconView.setImageDrawable(new IconDrawable(activity.iconCache
					.getIconForIntent(activity.tempIntent)));
		} else {
			// The fallback icon is built once from the app's own launcher drawable and shared by
			// every cell that has no cached icon. The activity recycles it in onDestroy.
			if (activity.defaultIcon == null) {
				activity.defaultIcon = IconFactory.createIcon(
						activity.getResources().getDrawable(
								R.drawable.ic_launcher), activity, 1);
			}
			cache.iconView.setImageDrawable(new IconDrawable(activity.defaultIcon));
		}
		return convertView;
	}
}
