/*
 * On a tab tap it swaps the pager's adapter and restores the page remembered for that tab in
 * pageByTab. It then brings the tab selection, indicator, arrows and page dots in line with that
 * page. Taps while busy, on the current tab, or on a tab whose adapter is null change nothing at
 * all.
 */
package com.zenlanor.cma.clauncher.shortcutmenu;

import android.view.View;

import com.storeos.ilauncher.iphonex.applelauncher.R;

/**
 * Switches the pager between the effect tab and the live wallpaper tab, back to the page each tab
 * showed last.
 */
final class ShortcutTabClickListener implements View.OnClickListener {
    final ShortcutMenuController menu;

    ShortcutTabClickListener(ShortcutMenuController menu) {
        this.menu = menu;
    }

    @Override
    public final void onClick(View v) {
        int tabId = v.getId();
        if (menu.busy || tabId == menu.currentTabId) {
            return;
        }
        // Any id other than the live tab counts as the effect tab.
        boolean live = tabId == R.id.shortcut_tab_live;
        ShortcutMenuAdapter adapter = live ? menu.liveAdapter : menu.effectAdapter;
        if (adapter == null) {
            return;
        }
        // currentTabId changes only once an adapter is found, so a tab with no adapter can be
        // tapped again later.
        menu.currentTabId = tabId;
        // The two selection flags are always opposite. With the effect tab at x 0 and the live tab
        // at x 240, the indicator is shifted by 240 for live and back to 0 for effects.
        menu.effectTab.setSelected(!live);
        menu.liveTab.setSelected(live);
        if (live) {
            menu.markLiveDotShown();
        }
        // The indicator moves under the chosen tab.
        menu.tabIndicator.setTranslationX(live ? menu.liveTab.getLeft() - menu.effectTab.getLeft() : 0);

        Integer saved = menu.pageByTab.get(tabId);
        // A tab not recorded in pageByTab opens on page 0.
        int page = saved == null ? 0 : saved;
        // All pages are kept, added from the first one on, as ShortcutViewPager's tap lookup needs.
        menu.viewPager.setOffscreenPageLimit(adapter.getCount());
        // The adapter is set before the page, because setCurrentItem is checked against the
        // current adapter's count.
        menu.viewPager.setAdapter(adapter);
        menu.viewPager.setCurrentItem(page, false);
        // For an adapter of 4 pages this is 3, the limit ShortcutButtonClickListener checks before
        // moving forward.
        menu.lastPageIndex = adapter.getCount() - 1;
        menu.backButton.setEnabled(page > 0);
        menu.forwardButton.setEnabled(page < menu.lastPageIndex);
        menu.screenNumView.setPageCountAndCurrent(adapter.getCount(), page);
    }
}
