/*
 * Runs after an effect is chosen. It snaps the workspace to the next page, or to the previous one
 * when on the last page. After SNAP_DELAY milliseconds, a runnable posted to the workspace snaps
 * back and clears busy. With no workspace or fewer than two pages it does nothing.
 */
package com.zenlanor.cma.clauncher.shortcutmenu;

import com.zenlanor.cma.clauncher.Workspace;

/**
 * Shows a newly chosen transition effect: the workspace scrolls to a neighbouring page and back.
 * The menu ignores taps until the workspace is back.
 */
final class ShortcutResetTask implements Runnable {
    /** Time for one page snap to settle. */
    private static final int SNAP_DELAY = 700;
    final ShortcutMenuController menu;

    ShortcutResetTask(ShortcutMenuController menu) {
        this.menu = menu;
    }

    @Override
    public final void run() {
        final Workspace workspace = menu.launcher.getWorkspace();
        if (workspace == null || workspace.getPageCount() < 2) {
            return;
        }
        final int page = workspace.getCurrentPage();
        // On page 0 of 3 the neighbour is 1, and on page 2 of 3 it is also 1.
        int neighbour = page + 1 < workspace.getPageCount() ? page + 1 : page - 1;
        // busy is set before the first snap and cleared only in the delayed runnable, so taps are
        // ignored for the whole delay.
        menu.busy = true;
        workspace.snapToPage(neighbour);
        workspace.postDelayed(new Runnable() {
            @Override
            public void run() {
                workspace.snapToPage(page);
                menu.busy = false;
            }
        }, SNAP_DELAY);
    }
}
