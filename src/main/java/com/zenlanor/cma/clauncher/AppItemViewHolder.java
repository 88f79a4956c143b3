/*
 * Holds the icon, title and check-mark views of one inflated app row, so AppListAdapter can keep
 * it as the row's tag and rebind a recycled row without looking its views up again.
 */
package com.zenlanor.cma.clauncher;

import android.widget.ImageView;
import android.widget.TextView;

final class AppItemViewHolder {

	public AppItemViewHolder(ChooseApps chooseapps, ImageView imageview,
			TextView textview, ImageView imageview1) {
		chooseApps = chooseapps;
		icon = imageview;
		title = textview;
		checkMark = imageview1;
	}

	public ImageView checkMark;
	public ImageView icon;
	final ChooseApps chooseApps;
	public TextView title;
}
