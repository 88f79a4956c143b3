/*
 * Timer task that, on each run, posts message 102 to the launcher handler only when
 * LauncherUtils.shouldCheckWallpaper returns true, so the check runs on the timer thread and the
 * follow-up runs on the handler's thread.
 */
package com.zenlanor.cma.clauncher;

import android.os.Message;

import com.zenlanor.cma.LauncherUtils;

import java.util.TimerTask;

final class WallpaperCheckTask extends TimerTask {
    final Launcher launcher;
    WallpaperCheckTask(final Launcher launcher) {
        this.launcher = launcher;
    }

    @Override
    public final void run() {
        if (LauncherUtils.shouldCheckWallpaper(this.launcher)) {
            final Message obtainMessage = this.launcher.handler
                    .obtainMessage();
            obtainMessage.what = 102;
            obtainMessage.sendToTarget();
        }
    }
}
