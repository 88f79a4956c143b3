/*
 * Wraps a SavedStateCreator as a Parcelable.ClassLoaderCreator and forwards each call to the
 * delegate. The one-argument createFromParcel passes the delegate a null class loader.
 */
package com.zenlanor.cma.ads.widget;

import android.annotation.TargetApi;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * 适配器
 */
@TargetApi(13)
final class ClassLoaderCreatorAdapter<T> implements Parcelable.ClassLoaderCreator<T>
{
	private final SavedStateCreator<T> delegate;
	
	public ClassLoaderCreatorAdapter(SavedStateCreator<T> delegate)
	{
		this.delegate = delegate;
	}
	
	public final T createFromParcel(Parcel in)
	{
		return delegate.create(in, null);
	}
	
	/**
	 * The platform calls this form when it has a class loader to pass on.
	 */
	public final T createFromParcel(Parcel in, ClassLoader classLoader)
	{
		return delegate.create(in, classLoader);
	}
	
	public final T[] newArray(int size)
	{
		return delegate.newArray(size);
	}
}
