/*
 * Parcelable creator that rebuilds PagedView.SavedState from a parcel and allocates arrays of it.
 */
package com.zenlanor.cma.clauncher;

import android.os.Parcel;
import android.os.Parcelable;

final class SavedStateCreator
  implements Parcelable.Creator
{
  SavedStateCreator() {}
  
  public final Object createFromParcel(Parcel paramParcel)
  {
    return new PagedView.SavedState(paramParcel);
  }
  
  public final Object[] newArray(int paramInt)
  {
    return new PagedView.SavedState[paramInt];
  }
}
