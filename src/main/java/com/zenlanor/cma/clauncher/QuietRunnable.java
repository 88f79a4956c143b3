/*
 * Runs Launcher.access$7700 and discards any Exception it throws, so a failure is neither passed
 * on nor logged.
 */
package com.zenlanor.cma.clauncher;

final class QuietRunnable implements Runnable {
    final Launcher launcher;
    QuietRunnable(final Launcher launcher) {
        this.launcher = launcher;
    }

    @Override
    public final void run() {
        try {
            Launcher.access$7700(launcher);
        } catch (final Exception ex) {
        }
    }
}
