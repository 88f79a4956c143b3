/*
 * Tracks the widget service in the static Launcher.widgetService. On connect, it wraps the binder
 * with the AIDL Stub.asInterface and then calls two launcher hooks in order. On disconnect, it
 * clears the field, so readers must expect null.
 */
package com.zenlanor.cma.clauncher;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

final class WidgetServiceConnection implements ServiceConnection {
    final Launcher launcher;

    WidgetServiceConnection(Launcher launcher) {
        this.launcher = launcher;
    }

    @Override
    public final void onServiceDisconnected(ComponentName componentName) {
        Launcher.widgetService = null;
    }

    @Override
    public final void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        Launcher.widgetService = com.zenlanor.cma.cmawidget.service.ICmaWidgetService.Stub.asInterface(iBinder);
        Launcher.access$10000(this.launcher);
        Launcher.access$10300(this.launcher);
    }
}
