/*
 * Runnable that binds one widget through bindAppWidget, and skips it when owner.getCallbacks
 * returns null.
 */
package com.zenlanor.cma.clauncher;

/**
 * Binds one system app widget of the desktop.
 */
final class BindWidgetTask implements Runnable {
    final LoaderTask owner;
    final LauncherCallbacks callbacks;
    final LauncherAppWidgetInfo widget;

    BindWidgetTask(LoaderTask owner, LauncherCallbacks callbacks, LauncherAppWidgetInfo widget) {
        this.owner = owner;
        this.callbacks = callbacks;
        this.widget = widget;
    }

    @Override
    public final void run() {
        LauncherCallbacks current = owner.getCallbacks(callbacks);
        if (current != null) {
            // Each task carries a single widget, so several widgets need several tasks.
            current.bindAppWidget(widget);
        }
    }
}
