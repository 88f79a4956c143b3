package com.zenlanor.cma.ads.widget;

final class ScrollSettleTask implements Runnable
{
	final WidgetViewPage page;
	
	ScrollSettleTask(WidgetViewPage baseViewPager)
	{
		page = baseViewPager;
	}
	
	public final void run()
	{
		// Steps on while auto scrolling is on; stopAutoScroll turns it off and drops the pending step.
		if (page.autoScrolling)
		{
			page.showPreviousPage();
		}
	}
}
