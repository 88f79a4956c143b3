/*
 * Implemented by the menu's owner: rename for row 0, and dismissal after clicks or the menu key.
 */
package com.zenlanor.cma.clauncher;

public interface FolderMenuCallback {
    void onMenuDismissed();
    void onRenameRequested();
}
