/*
 * Advances a single widget child view when run: the stored view is cast to Advanceable and
 * advance() is called once, so LauncherHandler must only pass views that implement Advanceable.
 */
package com.zenlanor.cma.clauncher;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.Advanceable;

final class AdvanceRunnable implements Runnable {
    final LauncherHandler handler;
    final View view;

    AdvanceRunnable(LauncherHandler handler, View view) {
        this.handler = handler;
        this.view = view;
    }

    @Override
    @SuppressLint("NewApi")
    public final void run() {
        final Advanceable advanceable = (Advanceable)this.view;
        advanceable.advance();

    }
}
