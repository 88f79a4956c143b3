/*
 * Sorts a pager's child views so that non-decor views come first, ordered by the position of the
 * page each one shows, and decor views come last.
 */
package com.zenlanor.cma.ads.widget;

import android.view.View;

import java.util.Comparator;

/**
 * 子view排序
 */
public final class ChildOrderComparator implements Comparator
{
	final OrientedViewPager pager;
	
	public ChildOrderComparator(OrientedViewPager pager)
	{
		this.pager = pager;
	}
	
	@Override
	public final int compare(Object left, Object right)
	{
		View leftView = (View) left;
		View rightView = (View) right;
		// Both arguments must be Views whose layout params are OrientedViewPager.LayoutParams, or
		// these casts throw.
		OrientedViewPager.LayoutParams leftLayoutParams = (OrientedViewPager.LayoutParams) leftView.getLayoutParams();
		OrientedViewPager.LayoutParams rightLayoutParams = (OrientedViewPager.LayoutParams) rightView.getLayoutParams();
		if (leftLayoutParams.isDecor != rightLayoutParams.isDecor)
		{
			return leftLayoutParams.isDecor ? 1 : -1;
		}
		else
		{
			PageItem leftPageItem = pager.pageItemForView(leftView);
			PageItem rightPageItem = pager.pageItemForView(rightView);
			if (leftPageItem != null && rightPageItem != null)
			{
				// For example, positions 2 and 5 give -3, so the left view sorts first.
				return leftPageItem.position - rightPageItem.position;
			}
			else
			{
				// If either view has no page item, the two count as equal.
				return 0;
			}
		}
	}
}
