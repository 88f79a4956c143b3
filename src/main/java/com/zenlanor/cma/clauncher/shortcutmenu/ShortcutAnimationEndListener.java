/*
 * While the slide-in animation runs, busy stays set, and the listeners that check it ignore taps.
 * When the animation ends, busy is cleared and the page dots take the pager's page count and
 * current page. With no adapter set yet, the dots are left as they are.
 */
package com.zenlanor.cma.clauncher.shortcutmenu;

import android.view.animation.Animation;

/**
 * Keeps taps out while the menu slides in; at the end the page dots match the pager.
 */
final class ShortcutAnimationEndListener implements Animation.AnimationListener {
    final ShortcutMenuController menu;

    ShortcutAnimationEndListener(ShortcutMenuController menu) {
        this.menu = menu;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        menu.busy = true;
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        menu.busy = false;
        if (menu.viewPager.getAdapter() != null) {
            menu.screenNumView.setPageCountAndCurrent(menu.viewPager.getAdapter().getCount(),
                    menu.viewPager.getCurrentItem());
        }
    }
}
