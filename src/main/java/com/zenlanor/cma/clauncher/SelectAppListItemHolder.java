/*
 * Holds the check image and label view of one SelectAppList row for reuse by the adapter.
 */
package com.zenlanor.cma.clauncher;

import android.widget.ImageView;
import android.widget.TextView;

final class SelectAppListItemHolder{
    final SelectAppList list;
    public ImageView chosenView;
    public TextView contentView;

    public SelectAppListItemHolder(SelectAppList selectAppList, ImageView imageview, TextView textview) {
        super();
        list = selectAppList;
        chosenView = imageview;
        contentView = textview;
    }
}
