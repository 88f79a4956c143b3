/*
 * Runnable that calls finishBindingItems on the callbacks that owner.getCallbacks returns for the
 * stored ones, and skips the call when that is null.
 */
package com.zenlanor.cma.clauncher;

/**
 * Last bind of a workspace load: tells the launcher that every item is bound.
 */
final class BindCallbackTask implements Runnable {
    final LoaderTask owner;
    final LauncherCallbacks callbacks;

    BindCallbackTask(LoaderTask owner, LauncherCallbacks callbacks) {
        this.owner = owner;
        this.callbacks = callbacks;
    }

    @Override
    public final void run() {
        LauncherCallbacks current = owner.getCallbacks(callbacks);
        if (current != null) {
            current.finishBindingItems();
        }
    }
}
