/*
 * Runnable that hands the dock item list to bindHotseatItems when owner.getCallbacks returns
 * callbacks.
 */
package com.zenlanor.cma.clauncher;

import java.util.ArrayList;

/**
 * Binds the dock's items (container -101).
 */
final class BindHotseatTask implements Runnable {
    final LoaderTask owner;
    final LauncherCallbacks callbacks;
    final ArrayList<ItemInfo2> items;

    BindHotseatTask(LoaderTask owner, LauncherCallbacks callbacks, ArrayList<ItemInfo2> items) {
        this.owner = owner;
        this.callbacks = callbacks;
        this.items = items;
    }

    @Override
    public final void run() {
        LauncherCallbacks current = owner.getCallbacks(callbacks);
        if (current != null) {
            // The list is passed as given, not copied.
            current.bindHotseatItems(items);
        }
    }
}
