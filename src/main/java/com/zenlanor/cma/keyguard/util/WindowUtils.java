/*
 * Static window setup for lock-screen activities: it adds the full-screen flag and immersive
 * system UI flags to the window it is given.
 */
package com.zenlanor.cma.keyguard.util;

import android.app.Activity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Window set-up for pages shown over the lock screen.
 */
public final class WindowUtils {

    private WindowUtils() {
    }

    /**
     * Full screen: the status bar is hidden and the navigation bar stays hidden until swiped in.
     */
    public static void setupWindow(Activity activity, Window window) {
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // This sets the decor view's whole visibility value rather than adding to it, so any
        // visibility flags set earlier are replaced.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }
}
