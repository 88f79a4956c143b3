/*
 * Parcelable creator for RecommendAppActivity.RecommendData: it rebuilds one instance through the
 * class's Parcel constructor and allocates arrays of the requested size for typed unparceling.
 */
package com.zenlanor.cma.recommend;

import android.os.Parcel;
import android.os.Parcelable;

final class RecommendDataCreator implements Parcelable.Creator {
    @Override
    public final RecommendAppActivity.RecommendData createFromParcel(Parcel source) {
        return new RecommendAppActivity.RecommendData(source);
    }

    @Override
    public final RecommendAppActivity.RecommendData[] newArray(int size) {
        return new RecommendAppActivity.RecommendData[size];
    }
}
