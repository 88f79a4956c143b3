/*
 * Serializable data record for one recommended app: listing text, media URLs, download details, ad
 * and exposure fields, link settings and folder placement, each kept in a private field with plain
 * getters and setters. A few accessors derive values: getTitle prefers the label over the name,
 * isAd tests for a non-empty ad id, and getSize and getVersion return the same fields as
 * getFileSize and getVersionCode. Both bitmaps are transient, so a deserialized record has null
 * icons until they are set again.
 */
package com.zenlanor.cma.recommend;

import android.graphics.Bitmap;

public final class RecommendApp implements RecommendableItem {

    /**
     * Static, so one value is shared by every RecommendApp in the class loader; Java serialization
     * skips static fields, so this flag is never part of a serialized record.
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
     * Public with no accessor; it stays -1 until some caller assigns the field directly.
     */
    public long timestamp = -1;

    private String description;

    /**
     * Read through both getFileSize and getSize.
     */
    private String fileSize;

    /**
     * Bitmap does not implement Serializable, so the icon is not serialized.
     */
    private transient Bitmap icon;

    /**
     * Used by getTitle in place of name whenever it is non-null and non-empty.
     */
    private String label;

    /**
     * Read through both getVersionCode and getVersion.
     */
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

    /** 0 plain listing, 1 store app, 2 app whose exposure is reported back. */
    private int type;

    /**
     * A null or empty value makes isAd return false.
     */
    private String adId;

    private int exposureCount;

    /** 0 not installed, 1 downloading, 2 installed. */
    private int installState;

    /** The icon cut to the launcher's icon shape; not serialized. */
    private transient Bitmap roundIcon;

    public final String getFileSize() {
        return fileSize;
    }

    public final int getType() {
        return type;
    }

    public final void setType(int type) {
        this.type = type;
    }

    public final String getAdId() {
        return adId;
    }

    public final void setAdId(String adId) {
        this.adId = adId;
    }

    /** An ad entry: it carries an ad id. */
    public final boolean isAd() {
        // The null test comes first so length is never called on null: null gives false, "" gives
        // false, and any other string gives true.
        return adId != null && adId.length() > 0;
    }

    public final int getExposureCount() {
        return exposureCount;
    }

    public final void setExposureCount(int exposureCount) {
        this.exposureCount = exposureCount;
    }

    public final int getInstallState() {
        return installState;
    }

    public final void setInstallState(int installState) {
        this.installState = installState;
    }

    public final Bitmap getRoundIcon() {
        return roundIcon;
    }

    public final void setRoundIcon(Bitmap roundIcon) {
        this.roundIcon = roundIcon;
    }

    /** A market deep link for a recommendation. */
    public static final class MarketLink implements java.io.Serializable {
        /**
         * A fixed id keeps serialized links readable across builds as long as the fields stay
         * compatible.
         */
        private static final long serialVersionUID = 1L;
        /**
         * Final and set once in the constructor, so a link's URL cannot change after creation.
         */
        private final String url;

        public MarketLink(String url) {
            this.url = url;
        }

        public String getUrl() {
            return url;
        }
    }

    private long id;

    private boolean pinned;

    private int clickCount;

    private String storeUrl;

    /**
     * MarketLink implements Serializable itself, so this field is written out with the record; a
     * non-serializable type here would make serializing the whole record fail.
     */
    private MarketLink marketLink;

    /** 0 opens the download page; any other value opens intentUrl. */
    private int linkType;

    /**
     * Changed only together with linkType through setIntentLink.
     */
    private String intentUrl;

    private String folderRecommendId;

    public final long getId() {
        return id;
    }

    public final void setId(long id) {
        this.id = id;
    }

    /** The label when set, else the name. */
    public final String getTitle() {
        // With label "Maps" and name "maps_app" this returns "Maps"; with label null or "" it
        // returns "maps_app", and it returns null if the name is null too.
        return label != null && label.length() > 0 ? label : name;
    }

    public final String getDescription() {
        return description;
    }

    /**
     * Same value as getFileSize.
     */
    public final String getSize() {
        return fileSize;
    }

    /**
     * Same value as getVersionCode.
     */
    public final int getVersion() {
        return versionCode;
    }

    /** Pinned recommendations go first in a folder. */
    public final boolean isPinned() {
        return pinned;
    }

    public final void setPinned(boolean pinned) {
        this.pinned = pinned;
    }

    public final int getClickCount() {
        return clickCount;
    }

    public final void setClickCount(int clickCount) {
        this.clickCount = clickCount;
    }

    public final String getStoreUrl() {
        return storeUrl;
    }

    public final void setStoreUrl(String storeUrl) {
        this.storeUrl = storeUrl;
    }

    public final MarketLink getMarketLink() {
        return marketLink;
    }

    public final void setMarketLink(MarketLink marketLink) {
        this.marketLink = marketLink;
    }

    public final int getLinkType() {
        return linkType;
    }

    public final String getIntentUrl() {
        return intentUrl;
    }

    /**
     * Link type and URL share one setter, so through this class they are only ever changed as a
     * pair.
     */
    public final void setIntentLink(int linkType, String intentUrl) {
        this.linkType = linkType;
        this.intentUrl = intentUrl;
    }

    public final String getFolderRecommendId() {
        return folderRecommendId;
    }

    public final void setFolderRecommendId(String folderRecommendId) {
        this.folderRecommendId = folderRecommendId;
    }
}
