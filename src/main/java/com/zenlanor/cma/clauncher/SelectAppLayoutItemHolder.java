/*
 * Holds the check mark, label and icon views of one select-app grid row, so recycled views skip
 * findViewById.
 */
package com.zenlanor.cma.clauncher;

import android.widget.ImageView;
import android.widget.TextView;

final class SelectAppLayoutItemHolder {
    final SelectAppLayout layout;
    public TextView contentView;
    public ImageView chosenView;
    public ImageView itemImageView;

    /**
     * The argument order is check image, label, then item image. SelectAppLayoutAdapter passes the
     * chosen, content and item_image views in that order.
     */
    public SelectAppLayoutItemHolder(SelectAppLayout seletAppLayout, ImageView imageview, TextView textview,
                                     ImageView imageView1) {
        layout = seletAppLayout;
        chosenView = imageview;
        contentView = textview;
        itemImageView = imageView1;
    }
}
