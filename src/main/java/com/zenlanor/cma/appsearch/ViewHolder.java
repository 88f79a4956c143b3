/*
 * Caches one history row's icon, locate button and title views so that HistoryAdapter.getView
 * avoids repeated lookups on recycled rows.
 */
package com.zenlanor.cma.appsearch;

import android.widget.ImageView;
import android.widget.TextView;

final class ViewHolder {
    final HistoryAdapter adapter;
    ImageView icon;
    ImageView locateButton;
    TextView titleView;

    public ViewHolder(HistoryAdapter historyadapter) {
        super();
        adapter = historyadapter;
        icon = null;
        locateButton = null;
        titleView = null;
    }
}
