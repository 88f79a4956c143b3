/*
 * Holds a wallpaper whether it came from a server list or from the wallpaper table, and passes
 * between screens as a Parcelable. The Parcel constructor must read fields in exactly the order
 * writeToParcel writes them: six strings, then two ints. Equality and hash go by url, the
 * full-size image whose md5 names the downloaded file, so one wallpaper listed twice is a single
 * entry.
 */
package com.zenlanor.elegant.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

/**
 * One wallpaper, as served in a "paperList" or read back from the wallpaper table. Two units are
 * the same wallpaper when their image urls match.
 */
public class WallPaperUnit implements Parcelable, ImageSourceModel {

    /** Server id of the wallpaper (column wallpaperId). */
    public String wallpaperId;

    /** Key of the local row (column only_id). */
    public String onlyId;

    public String title;

    /** Full-size image; md5(url) names the downloaded file. */
    public String url;

    /** Thumbnail shown in the lists. */
    public String imageUrl;

    /** Downloaded file, when there is one. */
    public String localPath;

    /** Download state as stored in the table: 2 downloaded, 3 downloading, 0 none. */
    public int state;

    /** Download state of this screen's copy, same values as state. */
    public int downloadState;

    public WallPaperUnit() {
    }

    /**
     * Reading in any other order would silently put one string field's value into another.
     */
    protected WallPaperUnit(Parcel in) {
        wallpaperId = in.readString();
        onlyId = in.readString();
        title = in.readString();
        url = in.readString();
        imageUrl = in.readString();
        localPath = in.readString();
        state = in.readInt();
        downloadState = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(wallpaperId);
        dest.writeString(onlyId);
        dest.writeString(title);
        dest.writeString(url);
        dest.writeString(imageUrl);
        dest.writeString(localPath);
        dest.writeInt(state);
        dest.writeInt(downloadState);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String getImageUrl() {
        return imageUrl;
    }

    @Override
    public boolean equals(Object o) {
        // Two units with a null url are equal, which matches hashCode giving 0 for null.
        return o instanceof WallPaperUnit && TextUtils.equals(url, ((WallPaperUnit) o).url);
    }

    @Override
    public int hashCode() {
        return url == null ? 0 : url.hashCode();
    }

    public static final Creator<WallPaperUnit> CREATOR = new Creator<WallPaperUnit>() {
        @Override
        public WallPaperUnit createFromParcel(Parcel in) {
            return new WallPaperUnit(in);
        }

        @Override
        public WallPaperUnit[] newArray(int size) {
            return new WallPaperUnit[size];
        }
    };

    /** What the hot-wallpaper list tells about a wallpaper (HotWallpaperNotifyCallback). */
    public String thumbnailUrl, id, size, recommendTime, downloadCount;
}
