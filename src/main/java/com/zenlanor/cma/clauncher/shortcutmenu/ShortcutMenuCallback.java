package com.zenlanor.cma.clauncher.shortcutmenu;

/**
 * What the launcher hands the shortcut menu when it creates it.
 */
public interface ShortcutMenuCallback {
}
