/*
 * Holds one theme category as the server sends it. Equality and hashing go by id alone, so two
 * entries with the same id count as one even if their names differ.
 */
package com.zenlanor.elegant.model;

import android.text.TextUtils;

/**
 * A theme type (category) of the theme server; its id is the "type" of the by-type list.
 */
public class CategoryItemModel {

    public String id;

    public String name;

    public String description;

    @Override
    public boolean equals(Object o) {
        return o instanceof CategoryItemModel && TextUtils.equals(id, ((CategoryItemModel) o).id);
    }

    @Override
    public int hashCode() {
        return id == null ? 0 : id.hashCode();
    }
}
