/*
 * Each arrow tap moves the pager one page with animation, within 0 and lastPageIndex. For three
 * pages lastPageIndex is 2, so forward on page 2 and back on page 0 do nothing.
 */
package com.zenlanor.cma.clauncher.shortcutmenu;

import android.view.View;

/**
 * The back and forward arrows move the pager one page.
 */
final class ShortcutButtonClickListener implements View.OnClickListener {
    final ShortcutMenuController menu;

    ShortcutButtonClickListener(ShortcutMenuController menu) {
        this.menu = menu;
    }

    @Override
    public final void onClick(View v) {
        int page = menu.viewPager.getCurrentItem();
        if (v == menu.backButton && page > 0) {
            menu.viewPager.setCurrentItem(page - 1, true);
        } else if (v == menu.forwardButton && page < menu.lastPageIndex) {
            menu.viewPager.setCurrentItem(page + 1, true);
        }
    }
}
