/*
 * Runs on ClingOverlay's shared handler and reposts itself every 500 ms while the overlay exists.
 * It reads only the top task through ActivityManager. Any other class on top removes the cling
 * window.
 */
package com.zenlanor.cma.clauncher;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

/**
 * Polls the top task and dismisses the cling once the resolver activity is no longer on top.
 */
final class TopActivityChecker implements Runnable {
    final ActivityManager activityManager;
    final Context context;

    TopActivityChecker(ActivityManager activeManager, Context context) {
        this.activityManager = activeManager;
        this.context = context;
    }

    @Override
    @SuppressWarnings("deprecation")
    public final void run() {
        // Nothing is reposted once overlayView is null, so any dismissal ends the polling.
        if (ClingOverlay.overlayView != null) {
            try {
                List<ActivityManager.RunningTaskInfo> infos =
                activityManager.getRunningTasks(1);
                // An empty list or missing top activity throws on access; the catch swallows it
                // and polling stops because nothing is reposted.
                if (infos != null) {
                    ActivityManager.RunningTaskInfo topAct = infos.get(0);
                    String className = topAct.topActivity.getClassName();
                    if (!className.equals("com.android.internal.app.ResolverActivity")) {
                        ClingOverlay.dismissCling(context);// 关闭cling画面
                        return;
                    }
                }
                ClingOverlay.handler.postDelayed(this, 500L);
            } catch (Exception e) {
            }
        }
    }
}
