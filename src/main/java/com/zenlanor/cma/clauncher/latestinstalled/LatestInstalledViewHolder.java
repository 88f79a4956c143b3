/*
 * Holds the title and icon views of one grid cell, so a reused cell can skip the view lookups.
 */
package com.zenlanor.cma.clauncher.latestinstalled;

import android.widget.ImageView;
import android.widget.TextView;

final class LatestInstalledViewHolder {
	TextView titleView;
	ImageView iconView;
}
