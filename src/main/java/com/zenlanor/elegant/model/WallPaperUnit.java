package com.zenlanor.elegant.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A wallpaper passed between screens.
 */
public class WallPaperUnit implements Parcelable {

    public WallPaperUnit() {
    }

    protected WallPaperUnit(Parcel in) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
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
}
