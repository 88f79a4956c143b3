/*
 * Hands control back to DesktopSettings on the UI thread once ResetSettingsThread has finished.
 */
package com.zenlanor.cma.clauncher;

final class ResetFinishRunnable implements Runnable {
    final ResetSettingsThread owner;

    ResetFinishRunnable(final ResetSettingsThread owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
		DesktopSettings.onResetFinished(owner.settings);
    }
}
