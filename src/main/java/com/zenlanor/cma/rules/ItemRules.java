/*
 * isExcluded answers only through ShortcutConfig.isAllAppsItem and applies no other rule, so any
 * new exclusion has to be added here.
 */
package com.zenlanor.cma.rules;

import com.zenlanor.cma.clauncher.ItemInfo2;
import com.zenlanor.cma.shortcuts.ShortcutConfig;

/**
 * Which items may not be put into a folder: the launcher's own all-apps entry shortcut.
 */
public final class ItemRules {
    private ItemRules() {
    }

    public static boolean isExcluded(ItemInfo2 info) {
        return ShortcutConfig.isAllAppsItem(info);
    }
}
