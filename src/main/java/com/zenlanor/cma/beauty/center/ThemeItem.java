/*
 * Data holder that Gson fills from one element of the hot-theme JSON, matching each field to its
 * key. The class has only getters, so an item stays as it was parsed.
 */
package com.zenlanor.cma.beauty.center;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One theme of the hot-theme list, as Gson reads it from the server.
 */
public final class ThemeItem {
    /**
     * Every field is a String, so numeric JSON values such as size, price, rating or the counts
     * arrive as their text; a missing key leaves its field null.
     */
    @SerializedName("marketUrl")
    private String marketUrl;
    @SerializedName("downloadUrl")
    private String downloadUrl;
    @SerializedName("name")
    private String name;
    @SerializedName("id")
    private String id;
    @SerializedName("thumbnailUrl")
    private String thumbnailUrl;
    @SerializedName("description")
    private String description;
    @SerializedName("author")
    private String author;
    @SerializedName("size")
    private String size;
    @SerializedName("iconUrl")
    private String iconUrl;
    @SerializedName("version")
    private String version;
    @SerializedName("price")
    private String price;
    @SerializedName("rating")
    private String rating;
    @SerializedName("likeCount")
    private String likeCount;
    /**
     * The times are kept as raw text; nothing here parses or compares them.
     */
    @SerializedName("updateTime")
    private String updateTime;
    @SerializedName("downloadCount")
    private String downloadCount;
    @SerializedName("category")
    private String category;
    @SerializedName("tag")
    private String tag;
    @SerializedName("recommendTime")
    private String recommendTime;
    /**
     * Each element is parsed into a ThemePreview; the field is null, not an empty list, when the
     * key is missing.
     */
    @SerializedName("previews")
    private List<ThemePreview> previews;

    /**
     * Each getter returns the parsed value as it is, null included, so callers must check before
     * use.
     */
    public String getMarketUrl() {
        return marketUrl;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getName() {
        return name;
    }

    public String getId() {
        return id;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public String getDescription() {
        return description;
    }

    public String getAuthor() {
        return author;
    }

    public String getSize() {
        return size;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getVersion() {
        return version;
    }

    public String getPrice() {
        return price;
    }

    public String getRating() {
        return rating;
    }

    public String getLikeCount() {
        return likeCount;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public String getDownloadCount() {
        return downloadCount;
    }

    public String getCategory() {
        return category;
    }

    public String getTag() {
        return tag;
    }

    public String getRecommendTime() {
        return recommendTime;
    }

    /**
     * Returns the stored list itself, so a caller's changes show in this item.
     */
    public List<ThemePreview> getPreviews() {
        return previews;
    }
}
