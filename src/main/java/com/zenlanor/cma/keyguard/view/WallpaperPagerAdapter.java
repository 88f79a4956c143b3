/*
 * Pager adapter that serves the root's prebuilt page views directly, adding them to and removing
 * them from the container rather than creating new ones.
 */
package com.zenlanor.cma.keyguard.view;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

final class WallpaperPagerAdapter extends PagerAdapter {
	final KeyguardViewRoot root;

	WallpaperPagerAdapter(KeyguardViewRoot root) {
		this.root = root;
	}

	@Override
	public final int getCount() {
		// Reads root.pagerViews, which the root builds only in password mode, the only mode that
		// creates this adapter.
		return root.pagerViews.size();
	}

	@Override
	public final boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the page view itself, so identity is the match test.
		return view == object;
	}

	@Override
	public final void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) root.pagerViews.get(position));
	}

	@Override
	public final Object instantiateItem(ViewGroup container, int position) {
		View view = (View) root.pagerViews.get(position);
		container.addView(view, 0);
		return view;
	}
}
