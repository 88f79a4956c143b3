/*
 * Parcelable creator that rebuilds a Message from a Parcel through its Parcel constructor and
 * makes Message arrays of the requested size.
 */
package com.zenlanor.cma.notification;

import android.os.Parcel;
import android.os.Parcelable;

final class MessageCreator implements Parcelable.Creator {
    
    @Override
    public final Object createFromParcel(Parcel src) {
        return new Message(src);
    }

    @Override
    public final Object[] newArray(int n) {
        return new Message[n];
    }
}
