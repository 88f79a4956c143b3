/*
 * Gives a ViewPager a list of prebuilt views supplied by the caller; each view object is also its
 * page key, which is why isViewFromObject compares by identity.
 */
package com.zenlanor.cma.browser;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Pages are fixed views that are added and removed by position.
 */
public class TrendingAppPagerAdapter extends PagerAdapter {

	private List<View> pages;

	public TrendingAppPagerAdapter(List<View> pages) {
		this.pages = pages;
	}

	public int getCount() {
		return this.pages.size();
	}

	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	public Object instantiateItem(ViewGroup container, int position) {
		container.addView(this.pages.get(position));
		return this.pages.get(position);
	}

	public void destroyItem(ViewGroup container, int position, Object object) {
		// The view is only detached, so instantiateItem can add the same instance again later.
		container.removeView(this.pages.get(position));
	}
}
