package com.zenlanor.elegant.model;

import android.text.TextUtils;

/**
 * A theme known to the theme table; themes are told apart by identifier.
 */
public class ThemeInfoModel {

    /** Package or file identifier of the theme. */
    public String identifier;

    /** State in the theme table. */
    public int status;

    @Override
    public boolean equals(Object o) {
        return o instanceof ThemeInfoModel
                && TextUtils.equals(identifier, ((ThemeInfoModel) o).identifier);
    }

    @Override
    public int hashCode() {
        return identifier == null ? 0 : identifier.hashCode();
    }
}
