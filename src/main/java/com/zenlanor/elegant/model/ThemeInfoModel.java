package com.zenlanor.elegant.model;

import android.text.TextUtils;

/**
 * A theme known to the theme table; themes are told apart by identifier.
 */
public class ThemeInfoModel {

    /** Package or file identifier of the theme. */
    public String identifier;

    /** Server id of the theme; names its download folder. */
    public String themeId;

    /** "DIY" for a theme made on the device, whose downloadUrl is a local path. */
    public String type;

    /** Theme package to download. */
    public String downloadUrl;

    /** Preview image url. */
    public String imagePath;

    /** State in the theme table, as AppDataManager reads it: same value as state. */
    public int status;

    /** State as the local list shows it: 2 ready, 3 downloading, 5 marked in edit mode. */
    public int state;

    @Override
    public boolean equals(Object o) {
        return o instanceof ThemeInfoModel
                && TextUtils.equals(identifier, ((ThemeInfoModel) o).identifier);
    }

    @Override
    public int hashCode() {
        return identifier == null ? 0 : identifier.hashCode();
    }

    // ---- members for i7 ----
    /** What the hot-theme list tells about a theme (HotThemeCallback). */
    public String marketUrl, name, id, thumbnailUrl, description, author, size, iconUrl, version,
            price, rating, likeCount, updateTime, downloadCount, category, tag, recommendTime;
    public java.util.ArrayList<Preview> previews;

    /** One preview picture of a theme. */
    public static class Preview {
        public String url;
    }
}
