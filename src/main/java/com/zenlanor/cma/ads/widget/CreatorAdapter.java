/*
 * Wraps a SavedStateCreator as a plain Parcelable.Creator. createFromParcel always gives the
 * delegate a null class loader, and newArray is forwarded unchanged.
 */
package com.zenlanor.cma.ads.widget;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 适配器
 */
public final class CreatorAdapter<T> implements Parcelable.Creator<T>
{
	final SavedStateCreator<T> delegate;
	
	public CreatorAdapter(SavedStateCreator<T> delegate)
	{
		this.delegate = delegate;
	}
	
	public final T createFromParcel(Parcel in)
	{
		return delegate.create(in, null);
	}
	
	public final T[] newArray(int size)
	{
		return delegate.newArray(size);
	}
}
