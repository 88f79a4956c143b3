/*
 * Each listener is bound to one ShortcutItem. Taps are ignored on the label already selected,
 * while busy, on a view that is not a TextView, or for an item without a key. Otherwise the tapped
 * label gets the selected icon, and the label selected before gets back the normal icon of the
 * ShortcutItem in its tag. Then the key is saved and applied through the launcher.
 */
package com.zenlanor.cma.clauncher.shortcutmenu;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.zenlanor.cma.PreferencesManager;

/**
 * Chooses a live wallpaper when its label is tapped: saves it as live_name and moves the selected
 * icon to that label.
 */
final class ShortcutLiveClickListener implements View.OnClickListener {
    final ShortcutMenuController menu;
    private final ShortcutItem item;

    ShortcutLiveClickListener(ShortcutMenuController menu, ShortcutItem item) {
        this.menu = menu;
        this.item = item;
    }

    @Override
    public final void onClick(View v) {
        if (menu.selectedLiveView == v || menu.busy || !(v instanceof TextView)) {
            return;
        }
        if (item == null || TextUtils.isEmpty(item.key)) {
            return;
        }
        menu.setItemIcon((TextView) v, item.selectedIconResId);
        // The old label's normal icon is read from its tag, so each label must carry its
        // ShortcutItem as its tag for the icon to be restored.
        if (menu.selectedLiveView != null && menu.selectedLiveView.getTag() instanceof ShortcutItem) {
            ShortcutItem old = (ShortcutItem) menu.selectedLiveView.getTag();
            menu.setItemIcon(menu.selectedLiveView, old.iconResId);
        }
        menu.selectedLiveView = (TextView) v;
        PreferencesManager.getInstance().setLiveName(item.key);
        menu.launcher.applyLiveEffect(item.key);
    }
}
