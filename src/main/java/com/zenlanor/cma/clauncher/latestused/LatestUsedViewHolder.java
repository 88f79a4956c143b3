/*
 * Holds the title and icon views of one recent-task cell for reuse between getView calls.
 */
package com.zenlanor.cma.clauncher.latestused;

import android.widget.ImageView;
import android.widget.TextView;

final class LatestUsedViewHolder {
	TextView titleView;
	ImageView iconView;
}
