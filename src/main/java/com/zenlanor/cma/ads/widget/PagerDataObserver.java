/*
 * Sends both data set events, a change and an invalidation, to the same pager method,
 * dataSetChanged, so the pager treats them alike.
 */
package com.zenlanor.cma.ads.widget;

import android.database.DataSetObserver;

final class PagerDataObserver extends DataSetObserver
{
	final OrientedViewPager pager;
	
	private PagerDataObserver(OrientedViewPager pager)
	{
		this.pager = pager;
	}
	
	/**
	 * The byte argument is ignored; this constructor only calls the private one.
	 */
	PagerDataObserver(OrientedViewPager pager, byte unused)
	{
		this(pager);
	}
	
	@Override
	public final void onChanged()
	{
		pager.dataSetChanged();
	}
	
	@Override
	public final void onInvalidated()
	{
		pager.dataSetChanged();
	}
}
