/*
 * Supplies the grid cells for the installed-apps screen. It reads the activity's apps list on each
 * call, so the count, the items and the views come from that one list.
 */
package com.zenlanor.cma.clauncher.latestinstalled;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenlanor.cma.clauncher.AppInfo;
import com.zenlanor.cma.clauncher.IconDrawable;
import com.storeos.ilauncher.iphonex.applelauncher.R;

final class LatestInstalledAdapter extends BaseAdapter {
	final LatestInstalledActivity activity;

	LatestInstalledAdapter(LatestInstalledActivity accord) {
		super();
		activity = accord;
	}

	@Override
	public final int getCount() {
		return activity.apps.size();
	}

	@Override
	public final Object getItem(int position) {
		return activity.apps.get(position);
	}

	@Override
	public final long getItemId(int position) {
		// The position serves as the item id.
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		final LatestInstalledViewHolder cache;
		// A recycled view is reused only when it is a LinearLayout. Otherwise a new cell is
		// inflated and its holder is stored as the tag, so a later reuse can skip findViewById.
		if (convertView == null || !(convertView instanceof LinearLayout)) {
			cache = new LatestInstalledViewHolder();
			convertView = View.inflate(activity,
					R.layout.item_latest_installed, null);
			 
			cache.titleView = (TextView) convertView
					.findViewById(R.id.tv_title_name);
			cache.iconView = (ImageView) convertView.findViewById(R.id.ic_icon);
			convertView.setTag(cache);
		} else {
			cache = (LatestInstalledViewHolder) convertView.getTag();
		}
        AppInfo appInfo= (AppInfo)activity.apps.get(position);
        final  String title = (String) appInfo.title;
        // Titles longer than four characters are cut to four characters plus "..", so "Calendar"
        // shows as "Cale..", while "Mail" is shown unchanged.
        if (title.length() > 4) {
        	cache.titleView.setText(title.substring(0, 4) + "..");
        } else {
        	cache.titleView.setText(title + "");
        }
        cache.iconView.setImageDrawable(new IconDrawable(appInfo.getIcon()));
		return convertView;
	}
}
