/*
 * Data holder that Gson fills from one element of the hot-wallpaper JSON, keyed by each field's
 * SerializedName, so reading and writing use the same keys.
 */
package com.zenlanor.cma.beauty.center;

import com.google.gson.annotations.SerializedName;

/**
 * One wallpaper of the hot-wallpaper list, as Gson reads it from the server and stores it.
 */
public class WallpaperItem {
    /**
     * All fields are Strings, so numbers such as size or downloadCount stay as text; absent keys
     * leave nulls, which the getters pass on.
     */
    @SerializedName("id")
    private String id;
    @SerializedName("title")
    private String title;
    @SerializedName("thumbnailUrl")
    private String thumbnailUrl;
    @SerializedName("imageUrl")
    private String imageUrl;
    @SerializedName("size")
    private String size;
    @SerializedName("recommendTime")
    private String recommendTime;
    @SerializedName("downloadCount")
    private String downloadCount;

    public final String getId() {
        return id;
    }

    public final String getTitle() {
        return title;
    }

    public final String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public final String getImageUrl() {
        return imageUrl;
    }

    public final String getSize() {
        return size;
    }

    public final String getRecommendTime() {
        return recommendTime;
    }

    public final String getDownloadCount() {
        return downloadCount;
    }
}
