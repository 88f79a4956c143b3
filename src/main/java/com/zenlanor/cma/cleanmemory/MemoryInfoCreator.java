/*
 * Rebuilds a MemInfo from a Parcel by reading five longs in a fixed order: total, free, buffers,
 * cached, available. The writer must use the same order.
 */
package com.zenlanor.cma.cleanmemory;

import android.os.Parcel;
import android.os.Parcelable;

final class MemoryInfoCreator
  implements Parcelable.Creator
{
  @Override
  public final Object createFromParcel(Parcel paramParcel)
  {
    MemInfo localMemInfo = new MemInfo();
    localMemInfo.totalMemory = paramParcel.readLong();
    localMemInfo.freeMemory = paramParcel.readLong();
    localMemInfo.buffersMemory = paramParcel.readLong();
    localMemInfo.cachedMemory = paramParcel.readLong();
    localMemInfo.availableMemory = paramParcel.readLong();
    return localMemInfo;
  }
  
  @Override
  public final Object[] newArray(int paramInt)
  {
    return null;
  }
}
