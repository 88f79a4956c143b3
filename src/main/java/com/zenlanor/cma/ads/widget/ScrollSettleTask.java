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
		// Does nothing when auto scrolling is already off, so running it again has no effect.
		if (page.autoScrolling)
		{
			page.stopAutoScroll();
		}
	}
}
