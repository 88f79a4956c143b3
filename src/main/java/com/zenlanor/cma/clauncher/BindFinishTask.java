/*
 * Runnable that only logs that the current screen is bound; it changes no state.
 */
package com.zenlanor.cma.clauncher;

import android.util.Log;

/**
 * Runs once the current screen's items are bound, before the other screens'.
 */
final class BindFinishTask implements Runnable {
    final LoaderTask owner;

    BindFinishTask(LoaderTask owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        Log.d("Launcher.Model", "Current screen bound; binding the other screens");
    }
}
