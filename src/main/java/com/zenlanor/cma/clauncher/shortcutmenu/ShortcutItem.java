/*
 * A mutable record filled in field by field after construction, holding a reference to the menu
 * that built it.
 */
package com.zenlanor.cma.clauncher.shortcutmenu;

import android.graphics.drawable.Drawable;

/**
 * One entry of the shortcut menu: its icons, its label and the key saved when it is chosen.
 */
final class ShortcutItem {
    final ShortcutMenuController menu;
    Drawable icon;
    int iconResId;
    int selectedIconResId;
    int labelResId;
    String label;
    /**
     * An empty key makes ShortcutLiveClickListener ignore taps on this entry.
     */
    String key;
    int type;

    ShortcutItem(ShortcutMenuController menu) {
        this.menu = menu;
    }

    @Override
    public String toString() {
        return "ShortcutItem{key=" + key + ", type=" + type + "}";
    }
}
