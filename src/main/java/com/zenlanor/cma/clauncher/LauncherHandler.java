/*
 * Dispatches launcher work by message code, using independent if checks on msg.what. Code 1
 * advances auto-advancing widgets on Honeycomb or later and schedules the next round. Code 2
 * reapplies the page animation and fades the background. Code 3 starts the background-app kill
 * thread when the clean-memory preference is on. Code 74020 forwards a command and returns at
 * once. Code 4 loads recommended apps on a new thread, 5 starts a recommendation load, 101
 * refreshes the switch config and 102 loads app ads.
 */
package com.zenlanor.cma.clauncher;

import android.annotation.TargetApi;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Advanceable;

import com.zenlanor.cma.LauncherUtils;
import com.zenlanor.cma.SwitchService;
import com.zenlanor.cma.ads.AdManager;
import com.zenlanor.cma.clauncher.b.DeviceUtils;
import com.zenlanor.cma.recommend.RecommendLoader;
import com.storeos.ilauncher.iphonex.applelauncher.R;

final class LauncherHandler extends Handler {
    final Launcher launcher;
    LauncherHandler(Launcher launcher) {
        this.launcher = launcher;

    }

    @Override
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public final void handleMessage(Message msg) {
        if (DeviceUtils.isHoneycombOrLater()) {
            final int code = msg.what;
            if (code == 1) {
                // Advance each auto-advancing widget, staggered by 250 ms
                int i = 0;
                // The counter grows for every widget, even one whose view is not Advanceable, so
                // delays run 0, 250, 500 ms by position and may leave gaps.
                for (final View key : launcher.widgetsToAdvance.keySet()) {
                    int resId = launcher.widgetsToAdvance.get(key).autoAdvanceViewId;
                    final View v = key.findViewById(resId);
                    if (v instanceof Advanceable) {
                        postDelayed(new AdvanceRunnable(this, v), 250 * (i + 0));
                    }
                    i++;
                }
                // Schedules the next round through sendAdvanceMessage with ADVANCE_INTERVAL.
                launcher.sendAdvanceMessage(Launcher.ADVANCE_INTERVAL);
            }
        }
        if (msg.what == 2 && launcher.workspace != null) {
            Workspace workspace = launcher.workspace;
            int animationType = PageAnimationType.current;
            // The second argument is true only on Honeycomb or later.
            if (DeviceUtils.isHoneycombOrLater()) workspace.setPageAnimation(animationType, true);
            else
            workspace.setPageAnimation(animationType, false);

            launcher.workspace.invalidate();
            Launcher.animateBackground(launcher.rootLayout.findViewById(R.id.bg_view), 200);
        }
        if (msg.what == 3) {
            LauncherApplication application = (LauncherApplication)launcher.getApplication();
            // Mode 4 is Context.MODE_MULTI_PROCESS, read from the default preferences file named
            // after the package.
            SharedPreferences preferences = application.getSharedPreferences(application.getPackageName() + "_preferences", 4);
            if (preferences.getBoolean("set_clean_memory_switch", false)) {
                KillBackgroundAppsThread thread = new KillBackgroundAppsThread(launcher, launcher);
                thread.setPriority(Thread.MAX_PRIORITY);
                thread.start();
            }
        }
        // The command name comes from obj and arg1 == 1 means true. Any exception from the cast or
        // from handleCommand is swallowed, and both paths return before the later checks.
        if (msg.what == 74020) {
            try{
                String name = (String)msg.obj;
                boolean flag = msg.arg1 == 1;
                launcher.handleCommand(name, flag);
                return;
            } catch (Exception e) {
                return;
            }
        }
        if (msg.what == 4) {
            // onRecommendAppsLoaded runs on this new thread, not on the handler's thread.
            BackgroundTask task = new BackgroundTask(this);
            new Thread(task).start();
        }
        // Runs only while the homepage_push_matrix switch is enabled; results go to
        // launcher.recommendListener.
        if (msg.what == 5 && SwitchService.getInstance().isSwitchEnabled("homepage_push_matrix")) {
            RecommendLoader recommendLoader = new RecommendLoader(launcher, 0);
            recommendLoader.setCallback(launcher.recommendListener);
            LauncherUtils.submit(recommendLoader);
        }
        if (msg.what == 101) {
            SwitchService.getInstance().fetchSwitchConfig();
        }
        final int what = msg.what;
        if (msg.what == 102)
            AdManager.loadAllAppAds();
    }
}
