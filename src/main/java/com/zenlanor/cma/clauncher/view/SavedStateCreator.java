/*
 * Rebuilds PagerSlidingTabStrip.SavedState objects from a Parcel and allocates empty typed arrays
 * of them, serving as that state's Parcelable creator.
 */
package com.zenlanor.cma.clauncher.view;

import android.os.Parcel;
import android.os.Parcelable;

final class SavedStateCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(final Parcel in) {
        return new PagerSlidingTabStrip.SavedState(in, (byte) 0);
    }

    @Override
    public final Object[] newArray(final int size) {
        return new PagerSlidingTabStrip.SavedState[size];
    }
}
