/*
 * Builds saved-state objects from a parcel and an optional class loader, and builds typed arrays
 * of them.
 */
package com.zenlanor.cma.ads.widget;

import android.os.Parcel;

/**
 * 保存状态
 */
public interface SavedStateCreator<T>
{
	public abstract T create(Parcel parcel, ClassLoader classLoader);
	
	public abstract T[] newArray(int i);
}
