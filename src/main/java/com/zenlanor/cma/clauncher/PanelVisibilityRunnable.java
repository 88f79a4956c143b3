/*
 * With show true, it hides the apps container and calls exitAppsMode(true); with false, it calls
 * enterAppsMode.
 */
package com.zenlanor.cma.clauncher;

import android.view.View;

final class PanelVisibilityRunnable implements Runnable {
    final boolean show;
    final Launcher launcher;

    PanelVisibilityRunnable(Launcher launcher, boolean show) {
        this.launcher = launcher;
        this.show = show;
    }

    @Override
    public final void run(){
        if (this.show) {
            this.launcher.appsContainer.setVisibility(View.GONE);
            this.launcher.exitAppsMode(true);
        } else {
            this.launcher.enterAppsMode();
        }
    }
}
