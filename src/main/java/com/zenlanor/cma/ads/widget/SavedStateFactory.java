/*
 * A raw-typed SavedStateCreator that builds OrientedViewPager.ViewPagerSavedState objects from the
 * parcel and loader it is given, and arrays of that type.
 */
package com.zenlanor.cma.ads.widget;

import android.os.Parcel;

final class SavedStateFactory implements SavedStateCreator
{
	@Override
	public final Object create(Parcel parcel, ClassLoader loader)
	{
		return new OrientedViewPager.ViewPagerSavedState(parcel, loader);
	}
	
	@Override
	public final Object[] newArray(int size)
	{
		return new OrientedViewPager.ViewPagerSavedState[size];
	}
}
