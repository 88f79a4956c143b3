/*
 * ViewPager that animates registered preview items while scrolling: the page being left stays in
 * front at full size, while the next page is drawn scaled down and faded, growing and turning
 * opaque as the scroll completes. Pages without a registered preview are left untouched.
 */
package com.zenlanor.elegant.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

import com.nineoldandroids.view.ViewHelper;

import java.util.HashMap;
import java.util.LinkedHashMap;

public class WallpaperPreviewPager extends ViewPager implements ViewPager.OnPageChangeListener {

	Context context;
	/**
	 * Preview per page index, filled by setPreview; unregistered indexes return null and are
	 * skipped.
	 */
	private HashMap<Integer, WallPaperPreviewItem> pagePreviews = new LinkedHashMap<Integer, WallPaperPreviewItem>();

	public final WallPaperPreviewItem getPreview(int index) {
		return pagePreviews.get(index);
	}

	public final void setPreview(int index, WallPaperPreviewItem previewItem) {
		pagePreviews.put(index, previewItem);
	}

	public final void removePreview(int index) {
		pagePreviews.remove(index);
	}

	public WallpaperPreviewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		this.setOnPageChangeListener(this);
	}

	public WallpaperPreviewPager(Context context) {
		super(context);
		this.context = context;
		this.setOnPageChangeListener(this);
	}

	@Override
	public void onPageSelected(int arg0) {
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

	@Override
	public void onPageScrolled(int currentIndex, float percentageToRight, int pagesToRight) {
		super.onPageScrolled(currentIndex, percentageToRight, pagesToRight);
		// The last page has no next page to animate.
		if (currentIndex >= this.getAdapter().getCount() - 1) {
			return;
		}
		WallPaperPreviewItem lastView = pagePreviews.get(currentIndex);
		WallPaperPreviewItem fromView = pagePreviews.get(currentIndex + 1);

		// Offset 0.5 scales the next page to 0.85 with alpha 0.5, while the current page gets
		// alpha 1.0.
		float alphaPercentage = 0.3f * percentageToRight + 0.7f;
        if (fromView != null) {
            // The third argument is ViewPager's pixel offset, so the next page is shifted left by
            // the pager width less the pixels scrolled.
            ViewHelper.setTranslationX(fromView, -this.getWidth() + pagesToRight);
            ViewHelper.setScaleX(fromView, alphaPercentage);
            ViewHelper.setScaleY(fromView, alphaPercentage);
            ViewHelper.setAlpha(fromView, percentageToRight);
		}
		if (lastView != null) {
			lastView.bringToFront();
            ViewHelper.setTranslationX(lastView, 0);
            ViewHelper.setScaleX(lastView, 1f);
            ViewHelper.setScaleY(lastView, 1f);
            ViewHelper.setAlpha( lastView, 1.5f - percentageToRight);
		}
	}
}
