/*
 * Content observer that calls launcher.onAppWidgetReset on every change notification. The Handler
 * is created in the constructor, so it binds to the constructing thread's looper, and onChange
 * runs there.
 */
package com.zenlanor.cma.clauncher;

import android.database.ContentObserver;
import android.os.Handler;

final class SettingsObserver extends ContentObserver {
    final Launcher launcher;
    public SettingsObserver(final Launcher launcher) {
        super(new Handler());
        this.launcher = launcher;
    }

    @Override
    public final void onChange(final boolean selfChange) {
        launcher.onAppWidgetReset();
    }
}
