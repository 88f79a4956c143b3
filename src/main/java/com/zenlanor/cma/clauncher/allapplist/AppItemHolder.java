/*
 * Caches one big-icon slot's title, icon and container views, plus the row holder that owns it.
 */
package com.zenlanor.cma.clauncher.allapplist;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

final class AppItemHolder {

    public TextView title;

    public ImageView icon;

    public ViewGroup container;

    final IndexViewHolder holder;

    AppItemHolder(IndexViewHolder holder) {
        this.holder = holder;
    }

}
