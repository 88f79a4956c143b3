package com.zenlanor.cma.recommend;

import android.graphics.Bitmap;

/**
 * Serializable data holder for one recommended app as listed in the recommend screens.
 */
public final class RecommendApp implements RecommendableItem {

    /**
     * Static and mutable, so it is shared by every instance rather than being per item.
     */
    public static boolean sInitialized = false;

    private String thumbnailUrl;

    private String screenshotUrl;

    private int downloads;

    private String iconUrl;

    private String name;

    private String author;

    private String summary;

    private String downloadUrl;

    private String hash;

    private String category;

    private int sortOrder;

    private String packageName;

    /**
     * -1 marks a timestamp that has not been set.
     */
    public long timestamp = -1;

    private String description;

    private String fileSize;

    /**
     * Bitmap does not implement Serializable, so serializing an item while icon is non-null throws
     * NotSerializableException.
     */
    private Bitmap icon;

    private String label;

    private int versionCode;

    private int score;
    
    private int weight;

    public final String getCategory() {
        return category;
    }

    public final void setCategory(final String category) {
        this.category = category;
    }

    public final int getSortOrder() {
        return sortOrder;
    }

    public final void setSortOrder(final int sortOrder) {
        this.sortOrder = sortOrder;
    }

    public final String getPackageName() {
        return packageName;
    }

    public final void setPackageName(final String packageName) {
        this.packageName = packageName;
    }

    public final void setDescription(final String description) {
        this.description = description;
    }

    public final void setIcon(final Bitmap bitmap) {
        this.icon = bitmap;
    }

    public final Bitmap getIcon() {
        return this.icon;
    }

    public final void setLabel(final String label) {
        this.label = label;
    }

    public final String getSummary() {
        return summary;
    }

    public final void setSummary(String summary) {
        this.summary = summary;
    }

    public final void setFileSize(String fileSize) {
        this.fileSize = fileSize;
    }

    public final String getName() {
        return name;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final String getAuthor() {
        return author;
    }

    public final void setAuthor(String author) {
        this.author = author;
    }

    public final String getDownloadUrl() {
        return downloadUrl;
    }

    public final void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public final void setHash(String hash) {
        this.hash = hash;
    }

    public final String getIconUrl() {
        return iconUrl;
    }

    public final void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public final int getVersionCode() {
        return versionCode;
    }

    public final void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public final String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public final void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public final String getScreenshotUrl() {
        return screenshotUrl;
    }

    public final void setScreenshotUrl(String screenshotUrl) {
        this.screenshotUrl = screenshotUrl;
    }

    public final int getDownloads() {
        return downloads;
    }

    public final void setDownloads(int downloads) {
        this.downloads = downloads;
    }

    public final int getScore() {
        return score;
    }

    public final void setScore(int score) {
        this.score = score;
    }

    public final int getWeight() {
        return weight;
    }

    public final void setWeight(int weight) {
        this.weight = weight;
    }
}
