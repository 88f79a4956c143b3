/*
 * Calls the static Launcher.onMenuHideStart; HideAppsAnimationListener posts it halfway through
 * the hide animation.
 */
package com.zenlanor.cma.clauncher;

final class DelayedResetRunnable implements Runnable {
    final HideAppsAnimationListener outer;

    DelayedResetRunnable(HideAppsAnimationListener hideAppsAnimationListener) {
        this.outer = hideAppsAnimationListener;
    }

    @Override
    public final void run() {
        Launcher.onMenuHideStart();
    }
}
