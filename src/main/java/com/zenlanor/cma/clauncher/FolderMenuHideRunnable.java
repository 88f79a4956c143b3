/*
 * Posted 500 ms after a menu click; clearing menuClicked lets FolderMenu accept clicks again.
 */
package com.zenlanor.cma.clauncher;

final class FolderMenuHideRunnable implements Runnable {
    final FolderMenu menu;

    FolderMenuHideRunnable(FolderMenu foldermenu) {
        menu = foldermenu;
    }

    @Override
    public final void run() {
        menu.menuClicked = false;
    }
}
