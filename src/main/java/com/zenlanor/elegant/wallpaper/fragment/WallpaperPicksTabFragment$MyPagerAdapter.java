package com.zenlanor.elegant.wallpaper.fragment;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Pager adapter over a fixed list of page views; each page view is reused, not recreated.
 */
public class WallpaperPicksTabFragment$MyPagerAdapter extends PagerAdapter {
	private List<View> pageViews;

	WallpaperPicksTabFragment$MyPagerAdapter(List<View> pageViews) {
		this.pageViews = pageViews;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object arg2) {
		container.removeView(pageViews.get(position));
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		((ViewGroup) container).addView(pageViews.get(position), 0);
		return pageViews.get(position);
	}

	@Override
	public int getCount() {
		return pageViews.size();
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		return arg0 == arg1;
	}
}
