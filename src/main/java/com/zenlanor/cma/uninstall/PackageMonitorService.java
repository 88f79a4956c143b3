/*
 * The constructor registers the receiver and stop unregisters it, so each instance must be stopped
 * exactly once. PackageChangeReceiver is given this instance and, through it, the launcher
 * context.
 */
package com.zenlanor.cma.uninstall;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * Listens for app installs and removals while the Launcher lives, so that uninstalls are counted
 * for the phone-clean prompt.
 */
public final class PackageMonitorService {
    final Context launcher;
    private final PackageChangeReceiver receiver;

    public PackageMonitorService(Context launcher) {
        this.launcher = launcher;
        receiver = new PackageChangeReceiver(this);
        IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_REMOVED);
        filter.addAction(Intent.ACTION_PACKAGE_ADDED);
        // Package broadcasts carry a package: data URI, so without this scheme the filter would
        // match none of them.
        filter.addDataScheme("package");
        launcher.registerReceiver(receiver, filter);
    }

    public void stop() {
        launcher.unregisterReceiver(receiver);
    }
}
