package com.zenlanor.cma.ads.widget;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

public class BannerAdsWidget$AdsPagerAdapter extends PagerAdapter {

	final BannerAdsWidget banner;

	public BannerAdsWidget$AdsPagerAdapter(BannerAdsWidget widget) {
		banner = widget;
	}

	@Override
	public int getCount() {
		if (banner.itemViews == null || banner.itemViews.size() == 0) {
			return 0;
		}
		// A single item gives one page. Otherwise 300 virtual pages cycle over the views through
		// getPageIndex.
		return banner.itemCount == 1 ? 1 : 300;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	/**
	 * Pages are never removed here. Instead, instantiateItem detaches a reused view from its old
	 * parent.
	 */
	@Override
	public void destroyItem(ViewGroup viewGroup,
			int position, Object object) {
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		if (banner.itemViews == null || banner.itemViews.isEmpty()) {
			return null;
		}

		int pageIndex = banner.getPageIndex(position);
		View itemView = banner.itemViews.get(pageIndex);
		ViewGroup parent = (ViewGroup) itemView.getParent();
		// The same view serves many virtual positions, so it must leave its old parent before it
		// can be added again.
		if (parent != null) {
			parent.removeView(itemView);
		}
		container.addView(itemView, 0);
		return itemView;
	}
}
