/*
 * Keeps the menu's back and forward buttons and its page indicator in step with the pager. It also
 * remembers the current page for each tab in pageByTab and logs each page change to analytics.
 */
package com.zenlanor.cma.clauncher.shortcutmenu;

import android.support.v4.view.ViewPager;

import com.zenlanor.elegant.analytics.Analytics;

final class ShortcutPageChangeListener implements ViewPager.OnPageChangeListener {
    final ShortcutMenuController menu;

    ShortcutPageChangeListener(ShortcutMenuController menu) {
        this.menu = menu;
    }

	@Override
	public final void onPageScrollStateChanged(int state) {
	}

	@Override
	public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public final void onPageSelected(int position) {
		// Both buttons are enabled first, then disabled at the ends. With lastPageIndex 2, page 0
		// disables back and page 2 disables forward.
		menu.forwardButton.setEnabled(true);
		menu.backButton.setEnabled(true);
		if (position == 0) {
			menu.backButton.setEnabled(false);
        }

        if (position == menu.lastPageIndex) {
        	menu.forwardButton.setEnabled(false);
        }
        menu.screenNumView.setCurrentPage(position);
        menu.pageByTab.put(menu.currentTabId, position);
        Analytics.logEvent("widget_page", "swipe", "swipe_widget");
	}
}
