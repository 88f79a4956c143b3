/*
 * Holds five memory figures as longs and writes them to a Parcel in the order total, free,
 * buffers, cached, available. MemoryInfoCreator rebuilds instances, and Parcel reads must follow
 * this same order to get each value back in its field.
 */
package com.zenlanor.cma.cleanmemory;

import android.os.Parcel;
import android.os.Parcelable;

public class MemInfo  implements Parcelable {
    
    long totalMemory;
    long availableMemory;
    long cachedMemory;
    long freeMemory;
    long buffersMemory;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeLong(totalMemory);
        dest.writeLong(freeMemory);
        dest.writeLong(buffersMemory);
        dest.writeLong(cachedMemory);
        dest.writeLong(availableMemory);
    }
    
    public static final Parcelable.Creator<MemInfo> CREATOR = new MemoryInfoCreator();
}
