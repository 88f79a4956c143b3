/*
 * Gives the pager a zoom-out effect while it scrolls. On every scroll callback it works out each
 * child page's offset from the scroll position, in page widths, and passes it to transformPage.
 * Pages shrink toward 85% and fade toward half alpha as they leave the centre, and are shifted
 * toward the centre to close the gap. The object only works once it is registered as the pager's
 * page change listener.
 */
package com.zenlanor.elegant.util;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.nineoldandroids.view.ViewHelper;

/**
 * Shrinks and fades pages as they leave the centre of the pager. The support library in use
 * has no ViewPager.PageTransformer, so this listens to the pager's scrolling and transforms each
 * page itself.
 */
public class ZoomOutPageTransformer extends ViewPager.SimpleOnPageChangeListener {

    private static final float MIN_SCALE = 0.85f;

    private static final float MIN_ALPHA = 0.5f;

    private final ViewPager pager;

    public ZoomOutPageTransformer(ViewPager pager) {
        this.pager = pager;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // The width is zero before the first layout; returning here avoids dividing by zero.
        int width = pager.getWidth();
        if (width == 0) {
            return;
        }
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            // Example: width 1000, page left 1000, scrollX 300 gives position 0.7.
            transformPage(page, (float) (page.getLeft() - pager.getScrollX()) / width);
        }
    }

    /**
     * @param position the page's offset from the centre in page widths (0 centred, -1 left)
     */
    public void transformPage(View page, float position) {
        // Pages more than one width away are hidden through alpha 0, with their scale left
        // unchanged.
        if (position < -1 || position > 1) {
            ViewHelper.setAlpha(page, 0);
            return;
        }
        int pageWidth = page.getWidth();
        int pageHeight = page.getHeight();
        // Position 0.1 gives scale 0.9; position 0.7 gives max(0.85, 0.3) = 0.85.
        float scale = Math.max(MIN_SCALE, 1 - Math.abs(position));
        float vertMargin = pageHeight * (1 - scale) / 2;
        float horzMargin = pageWidth * (1 - scale) / 2;
        // Left pages move right and right pages move left, so shrunken neighbours stay close to
        // the centre page.
        if (position < 0) {
            ViewHelper.setTranslationX(page, horzMargin - vertMargin / 2);
        } else {
            ViewHelper.setTranslationX(page, -horzMargin + vertMargin / 2);
        }
        ViewHelper.setScaleX(page, scale);
        ViewHelper.setScaleY(page, scale);
        // Maps scale 0.85 to 1 onto alpha 0.5 to 1; scale 0.9 gives 0.5 + (0.05 / 0.15) * 0.5 ≈
        // 0.67.
        ViewHelper.setAlpha(page,
                MIN_ALPHA + (scale - MIN_SCALE) / (1 - MIN_SCALE) * (1 - MIN_ALPHA));
    }
}
