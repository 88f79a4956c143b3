/*
 * Caches one big-icon row's root, icon list, header and divider views, plus four slot holders
 * built up front that BigIconIndexAdapter.getView fills by index 0 to 3.
 */
package com.zenlanor.cma.clauncher.allapplist;

import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;

final class IndexViewHolder {

    ArrayList<AppItemHolder> appViews;

    View itemView;

    View iconList;

    TextView indexView;

    View dashLine;

    final BigIconIndexAdapter adapter;

    public IndexViewHolder(BigIconIndexAdapter adapter) {
        this.adapter = adapter;
        appViews = new ArrayList<AppItemHolder>();

        for (int i = 0; i < 4; i++) {
            appViews.add(new AppItemHolder(this));
        }
    }
}
