/*
 * Prepares an item view for a grid in one static call; a null view or a null item makes it do
 * nothing.
 */
package com.zenlanor.cma.clauncher.decor;

import android.text.TextUtils;
import android.view.View;

import com.zenlanor.cma.clauncher.ItemInfo2;

/**
 * Finishes an item view before it goes into a grid: the view carries its item as tag and reads
 * the item's title to accessibility services.
 */
public final class ItemViewDecorator {
    private ItemViewDecorator() {
    }

    public static void decorate(View view, ItemInfo2 item) {
        if (view == null || item == null) {
            return;
        }
        view.setTag(item);
        // A null or empty title leaves whatever description the view already had.
        if (!TextUtils.isEmpty(item.title)) {
            view.setContentDescription(item.title);
        }
    }
}
