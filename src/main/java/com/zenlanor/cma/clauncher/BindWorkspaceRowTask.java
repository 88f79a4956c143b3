/*
 * Runnable that binds one slice of the desktop list through bindItems, so a long list can be bound
 * in several steps.
 */
package com.zenlanor.cma.clauncher;

import java.util.ArrayList;

/**
 * Binds count desktop items of the list, from start on.
 */
final class BindWorkspaceRowTask implements Runnable {
    final LoaderTask owner;
    final LauncherCallbacks callbacks;
    final ArrayList<ItemInfo2> items;
    final int start;
    final int count;

    BindWorkspaceRowTask(LoaderTask owner, LauncherCallbacks callbacks, ArrayList<ItemInfo2> items,
            int start, int count) {
        this.owner = owner;
        this.callbacks = callbacks;
        this.items = items;
        this.start = start;
        this.count = count;
    }

    @Override
    public final void run() {
        LauncherCallbacks current = owner.getCallbacks(callbacks);
        if (current != null) {
            // The end passed is start + count; e.g. start 6 and count 6 pass 6 and 12.
            current.bindItems(items, start, start + count);
        }
    }
}
