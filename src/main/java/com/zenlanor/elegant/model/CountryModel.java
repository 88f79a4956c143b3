/*
 * Holds one region of the theme server and exposes its flag through ImageSourceModel. equals and
 * hashCode use only code, so entries sharing a code collapse into one in sets, and two regions
 * with a null code are equal.
 */
package com.zenlanor.elegant.model;

import android.text.TextUtils;

/**
 * A region the theme server serves; regions are told apart by code.
 */
public class CountryModel implements ImageSourceModel {

    /** Region code sent as "country" to the theme server. */
    public String code;

    public String country;

    public String name;

    public String description;

    public String language;

    /** Device country codes this region covers, e.g. "SA,AE,KW". */
    public String regionCodes;

    /** The region's flag. */
    public String imageUrl;

    @Override
    public String getImageUrl() {
        return imageUrl;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof CountryModel && TextUtils.equals(code, ((CountryModel) o).code);
    }

    @Override
    public int hashCode() {
        return code == null ? 0 : code.hashCode();
    }
}
