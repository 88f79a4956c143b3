package com.zenlanor.cma.cleanmemory;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.Context;
import android.content.SharedPreferences;

import com.zenlanor.cma.clauncher.Launcher;
import com.zenlanor.cma.clauncher.LauncherApplication;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Background thread that kills the processes of every running package except com.zenlanor packages and
 * those on the comma-separated white list.
 */
final class WhiteListKiller extends Thread {
    final CleanMemoryLayer layer;

    private Context context;

    public WhiteListKiller(CleanMemoryLayer layer, Context context) {
        super();
        this.layer = layer;
        this.context = context;
    }

    @Override
    public final void run() {
        super.run();

        // Assumes the layer's context is a Launcher; any other context throws ClassCastException.
        LauncherApplication application = (LauncherApplication) ((Launcher) this.layer.context).getApplication();
        SharedPreferences prefs = application.getSharedPreferences(application.getPackageName() + "_preferences",
                application.MODE_PRIVATE);
        String whiteList = prefs.getString("clean_white_list", "");

        String[] splitArray = null;
        List<String> list = new ArrayList<String>();
        if (whiteList != null && whiteList.length() > 0) {
            splitArray = whiteList.split(",");
            for (String pkg : splitArray) {
                list.add(pkg);
            }
        }

        // Message 3 is sent before the kill loop starts, not after it finishes.
        this.layer.updateHandler.sendEmptyMessage(3);
        ActivityManager activityManager = (ActivityManager) this.context.
                getSystemService("activity");
        // getRunningAppProcesses can return null, which would throw on iterator().
        List<RunningAppProcessInfo> processes = activityManager.getRunningAppProcesses();
        Iterator<RunningAppProcessInfo> iterator = processes.iterator();

        while (iterator.hasNext()) {
            RunningAppProcessInfo processInfo = iterator.next();
            int pkgSize = processInfo.pkgList.length;
            for (int i = 0; i < pkgSize; i++) {
                String key = processInfo.pkgList[i];
                // The match is a substring test, so any package whose name contains "com.zenlanor" is
                // spared. White list entries must match exactly, including any spaces around the
                // commas.
                if (!key.contains("com.zenlanor") && !list.contains(key)) {
                    activityManager.killBackgroundProcesses(key);
                }
            }
        }
    }
}
