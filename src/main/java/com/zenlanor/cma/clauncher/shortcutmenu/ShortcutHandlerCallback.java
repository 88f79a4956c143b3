/*
 * A Handler made with the no-argument constructor runs on the looper of the thread that created
 * it. Messages other than 1 are ignored, and nulling pressedView after unpressing it makes a
 * repeated message do nothing.
 */
package com.zenlanor.cma.clauncher.shortcutmenu;

import android.os.Handler;
import android.os.Message;

/**
 * Message 1 clears the pressed look of the item the pager last clicked.
 */
final class ShortcutHandlerCallback extends Handler {
    private final ShortcutViewPager pager;

    ShortcutHandlerCallback(ShortcutViewPager pager) {
        this.pager = pager;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1 && pager.pressedView != null) {
            pager.pressedView.setPressed(false);
            pager.pressedView = null;
        }
    }
}
