/*
 * Holds one wallpaper category of the server's type list and exposes its picture through
 * ImageSourceModel. Equality and hash use only categoryChildName, the same name the picks list is
 * requested by, so equal categories may still differ in title.
 */
package com.zenlanor.elegant.model;

import android.text.TextUtils;

/**
 * One wallpaper category of the "typeList"; categories are told apart by categoryChildName.
 */
public class WallPaperCategoryModel implements ImageSourceModel {

    public String title;

    public String imageUrl;

    /** Name the category's picks list is requested by. */
    public String categoryChildName;

    @Override
    public String getImageUrl() {
        return imageUrl;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof WallPaperCategoryModel
                && TextUtils.equals(categoryChildName, ((WallPaperCategoryModel) o).categoryChildName);
    }

    @Override
    public int hashCode() {
        return categoryChildName == null ? 0 : categoryChildName.hashCode();
    }
}
