/*
 * Subclasses the platform widget host with the launcher as its context; the only added behaviour
 * is what happens when listening stops.
 */
package com.zenlanor.cma.clauncher;

import android.appwidget.AppWidgetHost;

/**
 * The launcher's host of system app widgets; its views are dropped when it stops listening, since
 * they are made again on the next bind.
 */
public class LauncherAppWidgetHost extends AppWidgetHost {

    public LauncherAppWidgetHost(Launcher launcher, int hostId) {
        super(launcher, hostId);
    }

    @Override
    public void stopListening() {
        super.stopListening();
        // Runs after super.stopListening, so the views are cleared only once the host has stopped
        // listening.
        clearViews();
    }
}
