/*
 * Wraps a fixed list of page views, one adapter for each tab. The views live on in the list and
 * are only moved into and out of the pager container, so a page keeps its state when the adapter
 * is switched back.
 */
package com.zenlanor.cma.clauncher.shortcutmenu;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Serves the prepared menu pages to the pager. Each page is added at index 0 of the pager, so the
 * pager holds its pages in reverse order, as ShortcutViewPager expects.
 */
final class ShortcutMenuAdapter extends PagerAdapter {
    private final List<View> pages;

    ShortcutMenuAdapter(List<View> pages) {
        this.pages = pages;
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View page = pages.get(position);
        // A view can have only one parent, and addView would throw otherwise. So a page still
        // attached elsewhere, for example to the pager under this adapter before a switch, is
        // detached first.
        if (page.getParent() != null) {
            ((ViewGroup) page.getParent()).removeView(page);
        }
        container.addView(page, 0);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Each page view is its own key, so identity comparison is enough.
        return view == object;
    }
}
