/*
 * Carries one carousel banner and exposes its picture through ImageSourceModel. It is
 * Serializable, so it can be written with Java serialization, for example into a Bundle. The type
 * field picks how url is opened.
 */
package com.zenlanor.elegant.model;

import java.io.Serializable;

/**
 * One banner of the market's carousel, as served in the "banners" list. The type says what a tap
 * opens from url: 2 a web page or app ("id=" package), 3 a theme ("id=" theme id), 4 a theme
 * subject (url is the subject's id); other types open url as it is.
 */
public class MarketBannerInfo implements ImageSourceModel, Serializable {

    public int type;

    public String url;

    public String title;

    public String description;

    public String imageUrl;

    /** Slot of the banner in the carousel, from 0. */
    private int position;

    public int getPosition() {
        return position;
    }

    @Override
    public String getImageUrl() {
        return imageUrl;
    }
}
