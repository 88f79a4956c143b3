/*
 * Toggles the window's FLAG_FULLSCREEN on the Launcher: hide sets it at once, and show clears it
 * later through a posted runnable. Each call first removes any pending show, so the last call
 * wins.
 */
package com.zenlanor.cma.clauncher;

import android.os.Handler;
import android.view.WindowManager;

/**
 * Hides the status bar while a full-screen panel (an open folder) covers the desktop, and shows
 * it again, optionally after a delay.
 */
final class StatusBarController {
    private final Launcher launcher;
    /**
     * Bound to the looper of the thread that creates the controller; the delayed show runs there.
     */
    private final Handler handler = new Handler();
    /**
     * One shared runnable, so both hide and show can remove a pending show by identity.
     */
    private final Runnable showRunnable = new Runnable() {
        @Override
        public void run() {
            launcher.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    };

    StatusBarController(Launcher launcher) {
        this.launcher = launcher;
    }

    void hide() {
        // Cancels any pending delayed show; otherwise that show would clear fullscreen soon after
        // this hide.
        handler.removeCallbacks(showRunnable);
        launcher.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /** Shows the status bar after delay ms. */
    void show(int delay) {
        // Only the last call's delay counts. show(0) still posts, so the bar returns on a later
        // pass of the handler's loop, not inside this call.
        handler.removeCallbacks(showRunnable);
        handler.postDelayed(showRunnable, delay);
    }
}
