/*
 * Runnable that calls startBinding on the current callbacks, or does nothing when
 * owner.getCallbacks returns null, so it has to be queued ahead of the item binds.
 */
package com.zenlanor.cma.clauncher;

/**
 * First bind of a workspace load: tells the launcher to clear its pages before items arrive.
 */
final class BindWorkspaceShortcutsTask implements Runnable {
    final LoaderTask owner;
    final LauncherCallbacks callbacks;

    BindWorkspaceShortcutsTask(LoaderTask owner, LauncherCallbacks callbacks) {
        this.owner = owner;
        this.callbacks = callbacks;
    }

    @Override
    public final void run() {
        LauncherCallbacks current = owner.getCallbacks(callbacks);
        if (current != null) {
            current.startBinding();
        }
    }
}
