/*
 * Rebuilds a ParcelableSparseArray from a Parcel. It reads a count, then that many pairs of an int
 * key and a Parcelable value. Values are loaded with the class loader of the array's own class.
 */
package com.zenlanor.cma.cmawidget;

import android.os.Parcel;
import android.os.Parcelable;

final class ParcelableSparseArrayCreator
  implements Parcelable.Creator
{
  @Override
  public final Object createFromParcel(Parcel paramParcel)
  {
    CmaWidgetHostView.ParcelableSparseArray localParcelableSparseArray = new CmaWidgetHostView.ParcelableSparseArray((byte)0);
    // This loader is used for every value read in the loop below.
    ClassLoader localClassLoader = localParcelableSparseArray.getClass().getClassLoader();
    int i = paramParcel.readInt();
    // A count of 0 yields an empty array.
    for (int j = 0; j < i; j++)
    {
      int k = paramParcel.readInt();
      Parcelable localParcelable = paramParcel.readParcelable(localClassLoader);
      localParcelableSparseArray.put(k, localParcelable);
    }
    return localParcelableSparseArray;
  }
  
  @Override
  public final Object[] newArray(int paramInt)
  {
    return new CmaWidgetHostView.ParcelableSparseArray[paramInt];
  }
}
