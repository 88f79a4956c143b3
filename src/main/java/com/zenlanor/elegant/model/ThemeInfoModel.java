/*
 * Describes a theme in every form the app meets it: a row of the theme table, a store or hot-list
 * entry from the server, and a downloaded or DIY file. Equality uses identifier alone. It crosses
 * activity and process boundaries as one JSON string: writeToParcel serializes the whole object
 * with Gson and CREATOR parses it back. Every non-transient field, previews included, therefore
 * travels without a field-by-field parcel layout.
 */
package com.zenlanor.elegant.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.Gson;

/**
 * A theme known to the theme table; themes are told apart by identifier.
 */
public class ThemeInfoModel implements ImageSourceModel, Parcelable {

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

    /** What the hot-theme list tells about a theme (HotThemeCallback). */
    public String marketUrl, name, id, thumbnailUrl, description, author, size, iconUrl, version,
            price, rating, likeCount, updateTime, downloadCount, category, tag, recommendTime;
    public java.util.ArrayList<Preview> previews;

    /** One preview picture of a theme. */
    public static class Preview {
        public String url;

        /**
         * The no-argument constructor lets reflection-based parsers such as Gson build previews.
         */
        public Preview() {
        }

        public Preview(String url) {
            this.url = url;
        }
    }

    /** Store list fields: download folder (the server's name for themeId), paging key, flags, title. */
    public String packageName, orderNum, url, paid, overrideValue, displayValue, title;

    /** 1 marks a hot theme. */
    public int hotFlag;

    /** Where the downloaded file lies, its kind ("AMR", "DIY") and a DIY theme's own path. */
    public String filePath, localPath, fileType, sourceType, diyPath;

    @Override
    public String getImageUrl() {
        // Server entries carry thumbnailUrl, while table rows carry only imagePath, which is used
        // when the thumbnail is null.
        return thumbnailUrl != null ? thumbnailUrl : imagePath;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /** Travels as its JSON form, like the server sends it. */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A new Gson is made per call, so nothing is shared between threads. A field added to the
        // class is carried without any change here.
        dest.writeString(new Gson().toJson(this));
    }

    public static final Creator<ThemeInfoModel> CREATOR = new Creator<ThemeInfoModel>() {
        @Override
        public ThemeInfoModel createFromParcel(Parcel in) {
            // Reads the single string that writeToParcel wrote and rebuilds the model from it.
            return new Gson().fromJson(in.readString(), ThemeInfoModel.class);
        }

        @Override
        public ThemeInfoModel[] newArray(int size) {
            return new ThemeInfoModel[size];
        }
    };
}
