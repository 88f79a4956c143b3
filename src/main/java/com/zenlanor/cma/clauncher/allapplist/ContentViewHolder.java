/*
 * Caches the header, title, icon, app, divider and root views of one AppContentAdapter row, so
 * getView skips findViewById when a row is reused.
 */
package com.zenlanor.cma.clauncher.allapplist;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

final class ContentViewHolder {

    TextView catalogView;

    TextView titleView;

    ImageView iconView;

    ViewGroup appView;

    View dashLine;

    ViewGroup rootView;

    final AppContentAdapter adapter;

    ContentViewHolder(AppContentAdapter adapter) {
        this.adapter = adapter;
    }

}
