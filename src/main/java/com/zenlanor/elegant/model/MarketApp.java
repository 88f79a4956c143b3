/*
 * Holds one market app from the server plus screen-only state. installed, isAd and position are
 * transient, so Java serialization and Gson's defaults leave them out.
 */
package com.zenlanor.elegant.model;

import android.text.TextUtils;

/**
 * One app of a market tab, as served in the "apps" list. Two entries are the same app when their
 * package names match. installed and isAd are the screen's own: the device's install state and
 * whether the row shows an ad.
 */
public class MarketApp implements ImageSourceModel {

    public String packageName;

    public String title;

    public String description;

    public String iconUrl;

    /** Market page or download link opened for an app that is not installed. */
    public String downloadUrl;

    /** Score out of 10 (an ad's out of 5). */
    public String rating;

    public String downloadCount;

    /** Labels such as "HOT" or "NEW". */
    public String tags = "";

    public transient boolean installed;

    public transient boolean isAd;

    /** Row the app was last shown in. */
    private transient int position;

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    @Override
    public String getImageUrl() {
        return iconUrl;
    }

    @Override
    public boolean equals(Object o) {
        // Package name alone decides equality, so the same app served twice counts as one whatever
        // its other fields.
        return o instanceof MarketApp && TextUtils.equals(packageName, ((MarketApp) o).packageName);
    }

    @Override
    public int hashCode() {
        return packageName == null ? 0 : packageName.hashCode();
    }
}
