/*
 * Uses the banner as the card picture when there is one. Otherwise it falls back to the thumbnail,
 * or to the image path, of the parent model.
 */
package com.zenlanor.elegant.model;

/**
 * A theme picked for the picks tab's header ("homeDatas" of the store's home answer), with the
 * picture its header card shows.
 */
public class ThemeItemModel extends ThemeInfoModel {

    /** Picture of the header card; the thumbnail when the pick has none. */
    public String banner;

    @Override
    public String getImageUrl() {
        return banner != null ? banner : super.getImageUrl();
    }
}
